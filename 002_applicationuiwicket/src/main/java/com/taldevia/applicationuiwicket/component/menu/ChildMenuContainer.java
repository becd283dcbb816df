/*
 * Wraps a child menu in a panel, attaching the menu as a child of the panel while the container is
 * being constructed.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

public class ChildMenuContainer extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final ChildMenu menu;

	public ChildMenuContainer(String aComponentId, ChildMenu aMenu) {
		super(aComponentId);
		menu = aMenu;
		init();
	}
	
	public void init() {
		WicketStage.getStage().getComponentProvider().addChild(this, menu);
	}

}
