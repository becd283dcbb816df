/*
 * Shows a colour field read-only. The stored string becomes the text and also the CSS
 * background-color of that text, so each value appears over its own colour. A null value gives an
 * Empty placeholder.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.text.Text;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.AttributeModifier;

public class FieldDisplayValueViewColor extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewColor(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		// The cast expects the field to hold a String; any other stored type raises a
		// ClassCastException here.
		String aValue = (String) getModelField().getValue(getEntity());
		if (aValue != null) {
			Text aText = WicketStage.getStage().getComponentProvider().buildText("value", aValue);
			// The value goes straight into the style attribute, so a stored value of "red" gives
			// "background-color:red".
			aText.add(AttributeModifier.replace("style", "background-color:" + aValue));
			WicketStage.getStage().getComponentProvider().addChild(this, aText);
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
