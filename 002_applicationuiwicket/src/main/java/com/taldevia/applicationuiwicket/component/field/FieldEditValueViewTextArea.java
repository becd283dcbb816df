/*
 * Edits a string field as a text area built by the component provider, with the sizes 5 and 30,
 * and bound through createSimpleFieldModel. The inner input gets an id, aria attributes and a
 * placeholder taken from the field's name.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextAreaString;

import org.apache.wicket.AttributeModifier;

public class FieldEditValueViewTextArea extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewTextArea(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		EditTextAreaString anInput = WicketStage.getStage().getComponentProvider().buildEditTextArea("value", createSimpleFieldModel(), 5, 30);
		// The attributes go on getInput(), the form control itself, rather than on the wrapping
		// component.
		anInput.getInput().add(AttributeModifier.replace("id", "input"));
		anInput.getInput().add(AttributeModifier.replace("aria-label", "descriptor"));
		anInput.getInput().add(AttributeModifier.replace("aria-describedby", "descriptor"));
		// The placeholder uses the raw model field name, not the translated field label.
		anInput.getInput().add(AttributeModifier.replace("placeholder", getModelField().getField().getName()));
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}
}
