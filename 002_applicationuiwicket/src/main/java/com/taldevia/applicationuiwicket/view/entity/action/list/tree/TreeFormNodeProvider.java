/*
 * Finds the children of a tree node by reading the multiple-child relation fields of its entity
 * and loading each listed id from the session data manager. Building a magnet view is passed on to
 * the form.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.child.multiple.ModelFieldRelationChildMultiple;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;

public class TreeFormNodeProvider implements INodeProvider {

	/**
	 * The form is serialized together with the provider, since the interface is serializable.
	 */
	private final TreeForm form;

	public TreeFormNodeProvider(TreeForm aForm) {
		form = aForm;
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anEntity) throws Exception {
		return form.createMagnet(aComponentId, anEntity);
	}

	@Override
	public Collection<FrontendEntity> getChildNodes(FrontendEntity aParentNode) throws Exception {
		ArrayList<FrontendEntity> anObjectList = new ArrayList<FrontendEntity>();
		// A null parent gives an empty list, not null.
		if (aParentNode != null) {
			for (FrontEndModelField aField : FrontEndModel.getInstance().getEntity(aParentNode.getEntityName()).getFields().values()) {
				if (ModelFieldChecker.isFieldChildMultiple(aField.getField())) {
					ModelFieldRelationChildMultiple aFieldChildList = (ModelFieldRelationChildMultiple) aField.getField();
					// Children come in field order, then in id order. For example, ids {4, 7},
					// where 7 no longer exists, give only entity 4. A null or empty array adds
					// nothing.
					Integer[] aChildIdList = (Integer[]) aField.getValue(aParentNode);
					if (!Util.isEmptyOrNull(aChildIdList)) {
						for (Integer aChildId : aChildIdList) {
							FrontendEntity aChild = WicketSession.getSession().getDataManager().get(aFieldChildList.getDestinationEntity().getName(), aChildId);
							// A child deleted since its parent was read is no longer found.
							if (aChild != null) {
								anObjectList.add(aChild);
							}
						}
					}
				}
			}
		}
		return anObjectList;
	}

}
