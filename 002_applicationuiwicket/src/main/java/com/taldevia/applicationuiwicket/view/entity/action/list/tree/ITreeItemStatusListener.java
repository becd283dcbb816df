/*
 * Is told when a tree node opens or closes.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

public interface ITreeItemStatusListener {

	void onDeployed(ITreeItem aTreeItem);

	void onReduced(ITreeItem aTreeItem);

}
