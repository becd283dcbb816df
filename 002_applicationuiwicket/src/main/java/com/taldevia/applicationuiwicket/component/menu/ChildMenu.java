/*
 * A menu built under a given parent menu, so its level counts one above that parent's.
 */
package com.taldevia.applicationuiwicket.component.menu;

import org.apache.wicket.Component;

public class ChildMenu extends Menu {

	private static final long serialVersionUID = 1L;

	public ChildMenu(String aComponentId, Menu aParentMenu, Component aMenuContent) {
		super(aComponentId, aParentMenu, aMenuContent);
	}

}
