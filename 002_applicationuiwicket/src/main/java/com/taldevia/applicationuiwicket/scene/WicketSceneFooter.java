package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * Page footer: the link to the legal notice, which is open without login.
 */
public class WicketSceneFooter extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private static final String LEGAL_NOTICE = "view.legalnotice";

	private final WicketScene scene;

	public WicketSceneFooter(String aComponentId, WicketScene aScene) {
		super(aComponentId);
		scene = aScene;
	}

	public void init() throws Exception {
		final String aText = WicketStage.getStage().getLabelProvider().getViewName(WicketSession.getSession().getLanguage(), LEGAL_NOTICE);
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildLink("legal-notice", aText, new WicketClickProcessor() {

			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception {
				scene.getView().getViewNavigator().navigateToKey(LEGAL_NOTICE);
			}
		}));
	}
}
