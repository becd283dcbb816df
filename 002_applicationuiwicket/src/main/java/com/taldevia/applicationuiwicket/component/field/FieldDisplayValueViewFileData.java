/*
 * Read-only view of a file field: init, run by the base constructor, checks only that the field
 * holds something, then fetches the bytes separately and shows them as an image under "value".
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * Shows a file field as an image of its content, which the API serves apart from the entity.
 */
public class FieldDisplayValueViewFileData extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewFileData(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		if (getModelField().getValue(getEntity()) != null) {
			// Arguments go as entity name, field name, id, an order unlike getChilds, which takes
			// the id before the field name.
			byte[] aData = WicketSession.getSession().getDataManager().getImageData(getModelEntity().getEntity().getName(), getModelField().getField().getName(), getEntity().getEntityId());
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildImageComponent("value", getModelField().getField().getName(), 0, 0, aData));
		} else {
			// A null field makes no data request and shows an Empty.
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
