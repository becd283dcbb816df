/*
 * Edits a timestamp field with the Wicket extensions DateTimeField that the component provider
 * builds. It is bound through createSimpleFieldModel and placed in the "value" slot.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.extensions.yui.calendar.DateTimeField;

public class FieldEditValueViewTimeStamp extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewTimeStamp(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		DateTimeField anInput = WicketStage.getStage().getComponentProvider().buildEditTimeStamp("value", createSimpleFieldModel());
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}
}
