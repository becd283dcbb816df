/*
 * Renders the read-only value of a field that holds many child records. It asks the session's data
 * manager for the children of the shown entity under this field. It then puts a link into the
 * "value" slot, labelled with the child count and the destination entity name. When the lookup
 * returns null, an Empty placeholder fills the slot instead. Clicking the link passes the parent
 * entity name, id and field name to the view's navigator, which opens the child list.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class FieldDisplayValueViewChildMultiple extends FieldDisplayValueView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayValueViewChildMultiple(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	protected void init() throws Exception {
		// The children are fetched once, when init runs, so the count in the label stays as it was
		// when the panel was built.
		FrontendEntity[] aChilds = WicketSession.getSession().getDataManager().getChilds(getModelEntity().getEntity().getName(), getEntity().getEntityId(), getModelField().getField().getName());
		// Only null takes the Empty branch, so an empty array still gives a link, labelled with a
		// count of zero.
		if (aChilds != null) {
			String aDestinationEntityName = FrontEndModel.getInstance().getModel().getDestinationEntityName(getModelEntity().getEntity().getName(), getModelField().getField().getName());
			// The label joins the count, a space, the destination name and "(s)". For example,
			// three children of an entity named Item give "3 Item(s)".
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildLink("value", Util.getObjectArrayLength(aChilds) + " " + aDestinationEntityName + "(s)", new WicketClickProcessor() {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(ArrayList<Component> aRefresh) throws Exception {
					getView().getViewNavigator().navigateToChildList(getModelEntity().getEntity().getName(), getEntity().getEntityId(), getModelField().getField().getName());
				}
			}));
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}

}
