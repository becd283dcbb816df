package com.taldevia.applicationuiwicket.component.list;

/**
 * Lays the components out side by side.
 */
public class ComponentListHorizontal extends ComponentList {

	private static final long serialVersionUID = 1L;

	public ComponentListHorizontal(String aComponentId) {
		super(aComponentId);
	}
}
