/*
 * Edit view for a boolean field; init, which the caller must run after construction, adds the
 * check box under "value".
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * Edits a boolean field with a check box bound through createSimpleFieldModel.
 */
public class FieldEditValueViewBoolean extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewBoolean(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// The typed model reads and writes the Boolean in the entity directly, with no text
		// conversion as in the base init.
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildEditBoolean("value", createSimpleFieldModel()));
	}
}
