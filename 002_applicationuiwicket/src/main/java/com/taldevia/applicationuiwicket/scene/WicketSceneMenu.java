package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

/**
 * Left column of the page. The program puts nothing in it, so it stays disabled and the center
 * takes the whole width; a scene that fills it enables it.
 */
public class WicketSceneMenu extends WicketPanel {

	private static final long serialVersionUID = 1L;

	public WicketSceneMenu(String aComponentId, WicketScene aScene) {
		super(aComponentId);
	}

	public void init() throws Exception {

	}

	public boolean isMenuEnabled() {
		return false;
	}
}
