/*
 * Holds an ordered list of header menus, which only subclasses can create. getMenuList returns a
 * new list on each call, so callers can add or remove entries without changing the stored list.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

public class WicketMenuList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final ArrayList<WicketMenu> menuList;
	
	protected WicketMenuList() throws Exception {
		super();
		menuList = new ArrayList<>();
	}

	public void addMenu(WicketMenu aMenu) throws Exception {
		menuList.add(aMenu);
	}
	
	public ArrayList<WicketMenu> getMenuList() {
		ArrayList<WicketMenu> aFinalMenuList = new ArrayList<>();
		if (!Util.isEmptyOrNullCollection(menuList)) {
			aFinalMenuList.addAll(menuList);
		}
		return aFinalMenuList;
	}
}
