package com.taldevia.applicationui.interaction;

/**
 * How an interaction node list is drawn: as drop-down menus or as a tree.
 */
public enum MenuType {
	MENU,
	TREE
}
