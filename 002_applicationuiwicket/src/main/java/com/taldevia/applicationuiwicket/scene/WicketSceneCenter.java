/*
 * Central page panel around the scene's view processor, which is added as a child only when init
 * runs, not at construction, so the scene must have its processor by then.
 */
package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

/**
 * Central column of the page: it holds the scene's view processor.
 */
public class WicketSceneCenter extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final WicketScene scene;

	public WicketSceneCenter(String aComponentId, WicketScene aScene) {
		super(aComponentId);
		scene = aScene;
	}

	public void init() throws Exception {
		WicketStage.getStage().getComponentProvider().addChild(this, scene.getViewProcessor());
	}
}
