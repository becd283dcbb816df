/*
 * The top menu, built with no parent, so getLevel returns 0 for it.
 */
package com.taldevia.applicationuiwicket.component.menu;

import org.apache.wicket.Component;

public class RootMenu extends Menu {

	private static final long serialVersionUID = 1L;

	public RootMenu(String aComponentId, Component aMenuContent) {
		super(aComponentId, aMenuContent);
	}

}
