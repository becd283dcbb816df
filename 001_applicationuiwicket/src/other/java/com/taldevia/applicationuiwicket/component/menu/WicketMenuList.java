/*
 * Holds an ordered list of menus that callers fill with addMenu and read through getMenuList.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.util.collection.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WicketMenuList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<WicketMenu> menuList = new ArrayList<WicketMenu>();

	protected WicketMenuList() throws Exception {
		super();
	}

	public void addMenu(final WicketMenu aMenu) throws Exception {
		this.menuList.add(aMenu);
	}

	public ArrayList<WicketMenu> getMenuList() {
		// Returns a new list each time, so callers can change it without touching the stored
		// menus; with no menus it is empty, not null.
		final ArrayList<WicketMenu> aFinalMenuList = new ArrayList<WicketMenu>();
		if (!CollectionUtil.isEmptyOrNull(this.menuList)) {
			aFinalMenuList.addAll(this.menuList);
		}
		return aFinalMenuList;
	}
}
