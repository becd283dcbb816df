package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

/**
 * Page footer. The program puts nothing in it: the page links, the legal notice among them, are
 * workflow transitions shown in the header.
 */
public class WicketSceneFooter extends WicketPanel {

	private static final long serialVersionUID = 1L;

	public WicketSceneFooter(String aComponentId, WicketScene aScene) {
		super(aComponentId);
	}

	public void init() throws Exception {

	}
}
