/*
 * Edits a URL field with an EditTextUrl bound to the entity's field through a FieldStringModel.
 * The converter passes strings unchanged in both directions. The inner input gets the same id,
 * aria attributes and field-name placeholder as the text area editor.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.field.model.FieldStringModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextUrl;

import java.util.Locale;

import org.apache.wicket.AttributeModifier;

public class FieldEditValueViewUrl extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewUrl(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		EditTextUrl anInput = WicketStage.getStage().getComponentProvider().buildEditUrl("value", new FieldStringModel(getEntity(), getModelField()),
		        new ITextFieldValueConverter<String>() {
			        private static final long serialVersionUID = 1L;

			        @Override
			        public String parse(String aValue, Locale aLocale) throws Exception {
				        return aValue;
			        }

			        @Override
			        public String format(String aValue, Locale aLocale) throws Exception {
				        return aValue;
			        }
		        });
		// As in the text area editor, the attributes target getInput() so they reach the actual
		// input element.
		anInput.getInput().add(AttributeModifier.replace("id", "input"));
		anInput.getInput().add(AttributeModifier.replace("aria-label", "descriptor"));
		anInput.getInput().add(AttributeModifier.replace("aria-describedby", "descriptor"));
		// The placeholder shows the model field name, not its localized label.
		anInput.getInput().add(AttributeModifier.replace("placeholder", getModelField().getField().getName()));
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}

}
