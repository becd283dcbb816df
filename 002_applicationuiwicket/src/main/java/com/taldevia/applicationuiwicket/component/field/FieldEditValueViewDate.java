/*
 * Edit view for a day field; once the caller runs init, a date input sits under "value".
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.extensions.yui.calendar.DateField;

/**
 * Edits a day field with Wicket extensions' DateField, bound through createSimpleFieldModel.
 */
public class FieldEditValueViewDate extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewDate(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// The model's type is inferred from buildEditDate's parameter, so the input writes its
		// value straight into the entity's field rather than through a string model.
		DateField anInput = WicketStage.getStage().getComponentProvider().buildEditDate("value", createSimpleFieldModel());
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}
}
