/*
 * Edits one field of an entity as masked text. init builds a password input with the id "value",
 * binds it to the field through a FieldStringModel, and adds it to this panel, so what is shown
 * and what is typed pass through the field's converter.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.field.model.FieldStringModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextPassword;

/**
 * Edits a password field in a masked password input through FieldStringModel.
 */
public class FieldEditValueViewPassword extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewPassword(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// getEntity and getModelField come from the base constructor. Reads format the field's
		// value, and a write the field type cannot parse leaves the entity unchanged.
		EditTextPassword anInput = WicketStage.getStage().getComponentProvider().buildEditPassword("value", new FieldStringModel(getEntity(), getModelField()), 30);
		WicketStage.getStage().getComponentProvider().addChild(this, anInput);
	}

}
