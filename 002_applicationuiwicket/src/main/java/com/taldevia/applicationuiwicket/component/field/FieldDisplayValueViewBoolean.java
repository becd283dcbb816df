/*
 * Read-only view of a boolean field: init, which the base constructor runs, adds under "value"
 * either the converter's text or an Empty when the field holds null.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.util.converter.BooleanConverter;

/**
 * Shows a boolean field as the BOOLEAN converter's text, "true" or "false".
 */
public class FieldDisplayValueViewBoolean extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewBoolean(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		// A value that is not a Boolean throws ClassCastException out of init, and so out of the
		// constructor.
		Boolean aValue = (Boolean) getModelField().getValue(getEntity());
		if (aValue != null) {
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildText("value", ((BooleanConverter) DataType.BOOLEAN.getConverter()).formatAsString(aValue)));
		} else {
			// Null shows an Empty so the "value" slot still gets a child.
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
