package com.taldevia.applicationuiwicket.interaction.tree;

/**
 * An entry of a collapsible interaction tree, as its status cells see it.
 */
public interface ITreeItem {

	/**
	 * 0 for the root.
	 */
	int getLevel();

	boolean hasChild();

	int getChildCount();

	/**
	 * Null for the root.
	 */
	ITreeItem getParentItem();

	boolean isChild();

	boolean isLast();
}
