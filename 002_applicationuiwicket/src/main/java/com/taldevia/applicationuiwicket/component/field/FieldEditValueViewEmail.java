/*
 * Edit view for an e-mail field; init, run by the caller after construction, adds under "value" an
 * e-mail input built on the string model and an identity converter.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.field.model.FieldStringModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextEmail;

import java.util.Locale;

/**
 * Edits an e-mail field as text through FieldStringModel. The input refuses a text that is no
 * e-mail address.
 */
public class FieldEditValueViewEmail extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewEmail(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// FieldStringModel already works on text, so the converter has nothing to change in either
		// direction.
		EditTextEmail anInput = WicketStage.getStage().getComponentProvider().buildEditEmail("value", new FieldStringModel(getEntity(), getModelField()),
		        new ITextFieldValueConverter<String>() {
			        private static final long serialVersionUID = 1L;

			        @Override
			        public String parse(String aValue, Locale aLocale) throws Exception {
				        // The typed text is handed on unchanged.
				        return aValue;
			        }

			        @Override
			        public String format(String aValue, Locale aLocale) throws Exception {
				        // The model's text is shown as is, so a null from the model is passed on
				        // as null.
				        return aValue;
			        }
		        });
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}

}
