/*
 * Edits a time field with the Wicket extensions TimeField that the component provider builds. It
 * is bound to the entity's field through createSimpleFieldModel and placed in the "value" slot.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.extensions.yui.calendar.TimeField;

public class FieldEditValueViewTime extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewTime(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		TimeField anInput = WicketStage.getStage().getComponentProvider().buildEditTime("value", createSimpleFieldModel());
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}

}
