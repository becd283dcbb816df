package com.taldevia.applicationmetamodel.model.entity;

/**
 * How the list view of an entity shows its rows.
 */
public enum ListType {
	TABLE,
	LIST,
	GRID,
	TREE
}
