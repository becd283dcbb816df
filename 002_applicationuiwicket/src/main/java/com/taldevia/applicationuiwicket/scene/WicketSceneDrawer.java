package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

/**
 * Side panel of the page. The program puts nothing in it, so it stays disabled; a scene that
 * fills it enables it.
 */
public class WicketSceneDrawer extends WicketPanel {

	private static final long serialVersionUID = 1L;

	public WicketSceneDrawer(String aComponentId, WicketScene aScene) {
		super(aComponentId);
	}

	public void init() throws Exception {

	}

	public boolean isDrawerEnabled() {
		return false;
	}
}
