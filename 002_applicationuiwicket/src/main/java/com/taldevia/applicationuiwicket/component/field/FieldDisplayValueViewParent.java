/*
 * init, run by the base constructor, turns the parent id into text in three steps: resolve the
 * destination entity name from the model, fetch the parent through the session's data manager,
 * then display it.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * The field holds the parent entity's id as an Integer. It is shown as the parent's display text.
 */
public class FieldDisplayValueViewParent extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewParent(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		// Any non-Integer value throws ClassCastException out of the constructor.
		Integer aValue = (Integer) getModelField().getValue(getEntity());
		if (aValue != null) {
			// The entity name comes from the model's field definition, not from the stored value,
			// which holds only the id.
			String anEntityName = FrontEndModel.getInstance().getModel().getDestinationEntityName(getModelEntity().getEntity().getName(), getModelField().getField().getName());
			FrontendEntity aParent = WicketSession.getSession().getDataManager().getOrFacade(anEntityName, aValue);
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildText("value", FrontEndModel.getInstance().display(aParent)));
		} else {
			// A null id makes no lookup, and an Empty fills "value".
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
