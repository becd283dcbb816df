/*
 * Top node of one entity's tree. It uses the constructor that takes the collaborators directly, so
 * it has no parent and sits at level 0. The tree component caches nodes of this type and casts to
 * it.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class TreeItemRoot extends TreeItem {

	private static final long serialVersionUID = 1L;

	public TreeItemRoot(String aComponentId, IWicketView aForm, INodeProvider aNodeProvider, ITreeItemStatusProvider aStatusProvider, ITreeItemStatusListener aStatusListener, FrontendEntity anObject,
			boolean isLast) throws Exception {
		super(aComponentId, aForm, aNodeProvider, aStatusProvider, aStatusListener, anObject, isLast);
	}

}
