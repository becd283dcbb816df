package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.container.InteractionComponentListContainer;
import com.taldevia.applicationuiwicket.component.menu.WicketMenu;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;

/**
 * Page header: the application name and the interactions placed in the page header, that is the
 * scene's header menus and the workflow interactions positioned there.
 */
public class WicketSceneHeader extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final WicketScene scene;
	/**
	 * Registered on the scene's interaction provider, so every rebuild of the interactions
	 * refreshes it.
	 */
	private final InteractionComponentListContainer menuList;

	public WicketSceneHeader(String aComponentId, WicketScene aScene) throws Exception {
		super(aComponentId);
		scene = aScene;
		menuList = WicketStage.getStage().getComponentProvider().buildInteractionListContainerFromScene("menu-list", scene, Orientation.HORIZONTAL, InteractionPosition.PAGE_HEADER);
	}

	public void init() throws Exception {
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("title", WicketStage.getStage().getApplicationName()));
		WicketStage.getStage().getComponentProvider().addChild(this, menuList);
	}

	/**
	 * The header shows nothing that opens the drawer: an enabled drawer is shown in its own slot.
	 */
	public void enableDrawer(boolean isEnabled) {

	}

	/**
	 * The view's own header interactions reach the header through the interaction provider, with
	 * the rest of its interactions; a scene with menus of its own per view loads them here.
	 */
	public void loadViewMenus(IWicketView aView) throws Exception {

	}

	/**
	 * Called after the provider was cleared: puts the scene's header menu list back into it.
	 */
	public void loadSceneMenus(IWicketView aView) throws Exception {
		for (WicketMenu aMenu : scene.getHeaderMenuList().getMenuList()) {
			aView.getProcessor().getInteractionProvider().addInteraction(aMenu);
		}
	}
}
