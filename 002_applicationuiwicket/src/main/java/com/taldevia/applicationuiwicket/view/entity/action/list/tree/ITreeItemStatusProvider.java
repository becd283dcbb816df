/*
 * Answers whether a given tree node is open.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

public interface ITreeItemStatusProvider {

	boolean isDeployed(ITreeItem aTreeItem);

}
