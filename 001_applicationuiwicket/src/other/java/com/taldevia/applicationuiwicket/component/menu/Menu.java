/*
 * One node of a menu tree. Its content is wrapped in a container at construction, and its child
 * menus are created and collected through addMenu. init walks the tree depth first, initialising
 * each child before the parent attaches its overflow image and the iteration listing the children.
 * A menu with no children gets an empty placeholder where the overflow image would go, and its
 * child iteration is hidden. getLevel gives a node's depth by following parent links.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.list.ComponentIteration;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class Menu extends WicketPanel {

	private static final long serialVersionUID = 1L;
	
	public static final String COMPONENTID_HEADER = "header";
	public static final String COMPONENTID_CONTENT = "content";

	public static final String COMPONENT_ID = "menu";
		
	/**
	 * Null for a root menu, and set to the creating menu for menus made through addMenu.
	 */
	private final Menu parentMenu;
	private final ArrayList<ChildMenu> menuList = new ArrayList<ChildMenu>();

	protected Menu(final String aComponentId, final Component aMenuContent) {
		this(aComponentId, null, aMenuContent);
	}
	
	protected Menu(final String aComponentId, final Menu aParentMenu, final Component aMenuContent) {
		super(aComponentId);
		this.parentMenu = aParentMenu;
		WicketStage.getStage().getComponentProvider().addChild(this, new Container("menu-content", aMenuContent));
	}

	/**
	 * Counts parent links recursively: a root returns 0, its child 1, and that child's child 2.
	 */
	public int getLevel() {
		if (this.parentMenu != null) {
			return this.parentMenu.getLevel() + 1;
		} else {
			return 0;
		}
	}
	
	public ChildMenu addMenu(final Component aMenuContent) {
		// Every child uses the same component id "menu", and the children are told apart only by
		// their place in the iteration built in init.
		final ChildMenu aMenu = new ChildMenu(Menu.COMPONENT_ID, this, aMenuContent);
		this.menuList.add(aMenu);
		return aMenu;
	}

	public void init() {
		{
			// Children are initialised before this menu adds its own components, so each subtree
			// is complete before it is placed in the list.
			for (int i = 0; i < this.menuList.size(); i++) {
				final Menu aChildMenu = this.menuList.get(i);
				aChildMenu.init();
			}
		}

		// Both branches add a child under "overflow-image", so the markup finds that id whether or
		// not there are child menus.
		if (!CollectionUtil.isEmptyOrNull(this.menuList)) {
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getImageProvider().buildImageComponent("overflow-image", ButtonKey.OVERFLOW));
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("overflow-image"));
		}

		final ComponentIteration aComponentIteration = WicketStage.getStage().getComponentProvider().buildEmptyIteration("child-menu-list");
		for (ChildMenu aChildMenu : this.menuList) {
			aComponentIteration.addComponent(aChildMenu);
		}

		// The iteration is added even when it is empty; it is only hidden.
		aComponentIteration.setVisible(!CollectionUtil.isEmptyOrNull(this.menuList));
		WicketStage.getStage().getComponentProvider().addChild(this, aComponentIteration);
	}
	
	public boolean hasChildMenu() {
		return !CollectionUtil.isEmptyOrNull(this.menuList);
	}
	
}
