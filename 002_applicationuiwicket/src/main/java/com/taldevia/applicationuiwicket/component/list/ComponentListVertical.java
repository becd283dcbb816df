package com.taldevia.applicationuiwicket.component.list;

/**
 * Lays the components out one below the other.
 */
public class ComponentListVertical extends ComponentList {

	private static final long serialVersionUID = 1L;

	public ComponentListVertical(String aComponentId) {
		super(aComponentId);
	}
}
