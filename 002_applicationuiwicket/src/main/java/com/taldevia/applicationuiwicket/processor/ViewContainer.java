package com.taldevia.applicationuiwicket.processor;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.form.ViewForm;

/**
 * Holds the form of the scene's view. The form exists from construction on, so the processor can
 * load it before it initialises it.
 */
public class ViewContainer extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final ViewForm viewForm;

	public ViewContainer(String aComponentId, WicketScene aScene) throws Exception {
		super(aComponentId);
		viewForm = new ViewForm("form", aScene);
		WicketStage.getStage().getComponentProvider().addChild(this, viewForm);
	}

	public ViewForm getViewForm() {
		return viewForm;
	}
}
