/*
 * Builds a nested menu panel. The constructor wraps the given content in a "menu-content"
 * container, and addMenu registers child menus. init walks the tree depth first: it initialises
 * each child, then adds this menu's overflow image (or an empty placeholder when there are no
 * children), then adds an iteration that renders the children. init must run after all addMenu
 * calls, because the children are read only then.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.list.ComponentIteration;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class Menu extends WicketPanel {

	private static final long serialVersionUID = 1L;
	
	public static final String COMPONENTID_HEADER = "header";
	public static final String COMPONENTID_CONTENT = "content";
	public static final String COMPONENT_ID = "menu";
	private final Menu parentMenu;
	private final ArrayList<ChildMenu> menuList = new ArrayList<>();

	protected Menu(String aComponentId, Component aMenuContent) {
		this(aComponentId, null, aMenuContent);
	}
	
	protected Menu(String aComponentId, Menu aParentMenu, Component aMenuContent) {
		super(aComponentId);
		parentMenu = aParentMenu;
		WicketStage.getStage().getComponentProvider().addChild(this, new Container("menu-content", aMenuContent));
	}

	/**
	 * Counts parents recursively, so a root is 0, its child 1 and a grandchild 2.
	 */
	public int getLevel() {
		if (parentMenu != null) {
			return parentMenu.getLevel() + 1;
		}
		return 0;
	}
	
	public ChildMenu addMenu(Component aMenuContent) {
		// Every child uses the same component id "menu"; the child is not attached here but inside
		// the iteration that init builds.
		ChildMenu aMenu = new ChildMenu(COMPONENT_ID, this, aMenuContent);
		menuList.add(aMenu);
		return aMenu;
	}
	
	public void init() {
		for (int i = 0; i < menuList.size(); i++) {
			Menu aChildMenu = menuList.get(i);
			aChildMenu.init();
		}
		if (!Util.isEmptyOrNullCollection(menuList)) {
			WicketStage.getStage().getComponentProvider()
				.addChild(this, WicketStage.getStage().getImageProvider().buildImageComponent("overflow-image", ButtonKey.OVERFLOW));
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("overflow-image"));
		}
		ComponentIteration aComponentIteration = WicketStage.getStage().getComponentProvider().buildEmptyIteration("child-menu-list");
		for (ChildMenu aChildMenu : menuList) {
			aComponentIteration.addComponent(aChildMenu);
		}
		// With no children the iteration is still added, only hidden, so "child-menu-list" is
		// present whether or not there are children.
		aComponentIteration.setVisible(!Util.isEmptyOrNullCollection(menuList));
		WicketStage.getStage().getComponentProvider().addChild(this, aComponentIteration);
	}
	
	public boolean hasChildMenu() {
		return !Util.isEmptyOrNullCollection(menuList);
	}

}
