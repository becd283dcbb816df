/*
 * Read-only view of a to-one child field: init, run by the base constructor, asks the session's
 * data manager for the children of this entity's field and builds one link under "value", whose
 * click navigates through the view's navigator.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * Shows a to-one child field as one link. With a child, the link shows its display text and opens
 * it; without one, the link "+ <Entity>" opens the creation of the child for this entity.
 */
public class FieldDisplayValueViewChildSingle extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewChildSingle(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		FrontendEntity[] aChilds = WicketSession.getSession().getDataManager().getChilds(getModelEntity().getEntity().getName(), getEntity().getEntityId(), getModelField().getField().getName());
		// A null or empty array falls through to the creation link below.
		if (!Util.isEmptyOrNull(aChilds)) {
			// Only the first child is shown and any further ones are ignored; it is final so the
			// click handler can capture it.
			final FrontendEntity aChild = aChilds[0];
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildLink("value", FrontEndModel.getInstance().display(aChild), new WicketClickProcessor() {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(ArrayList<Component> aRefresh) throws Exception {
					// The anonymous processor keeps a reference to this panel, so getView() is
					// read at click time.
					getView().getViewNavigator().navigateToDisplay(aChild.getEntityName(), aChild.getEntityId());
				}
			}));
		} else {
			String aDestinationEntityName = FrontEndModel.getInstance().getModel().getDestinationEntityName(getModelEntity().getEntity().getName(), getModelField().getField().getName());
			// The label is "+ " and the destination entity name, e.g. a field pointing to Address
			// reads "+ Address".
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildLink("value", "+ " + aDestinationEntityName, new WicketClickProcessor() {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(ArrayList<Component> aRefresh) throws Exception {
					// The creation request carries this entity's name and id and the field name,
					// the same key getChilds used above.
					getView().getViewNavigator().navigateToCreateChildItem(getModelEntity().getEntity().getName(), getEntity().getEntityId(), getModelField().getField().getName());
				}
			}));
		}
	}

}
