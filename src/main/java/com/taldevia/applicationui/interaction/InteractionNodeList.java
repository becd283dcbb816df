/*
 * Holds the top level of an interaction menu or tree: the MenuType fixed at construction, the
 * interactions at the top and the first level of InteractionNode children. Like the nodes, it
 * hands out its final lists as they are, so callers build the structure by adding interactions and
 * nodes from createNode to them. Subclasses build the whole structure as one component, laid out
 * along an Orientation.
 */
package com.taldevia.applicationui.interaction;

import com.taldevia.applicationui.component.orientation.Orientation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The top of an interaction menu or tree: its interactions and its nodes.
 */
public abstract class InteractionNodeList<COMPONENT> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final MenuType menuType;
	/**
	 * Final and created with the object, so the getters always return the same live list, never
	 * null.
	 */
	private final ArrayList<IInteraction<COMPONENT>> interactionList = new ArrayList<IInteraction<COMPONENT>>();
	private final ArrayList<InteractionNode<COMPONENT>> nodeList = new ArrayList<InteractionNode<COMPONENT>>();
	//==========================================================================

	//==========================================================================
	protected InteractionNodeList(MenuType aMenuType) {
		// Set once here; there is no setter, so a list drawn as a MENU cannot later become a TREE.
		menuType = aMenuType;
	}
	//==========================================================================

	//==========================================================================
	public MenuType getMenuType() {
		return menuType;
	}

	public ArrayList<IInteraction<COMPONENT>> getInteractionList() {
		return interactionList;
	}

	public ArrayList<InteractionNode<COMPONENT>> getNodeList() {
		return nodeList;
	}

	/**
	 * Creates a node of this list.
	 */
	public abstract InteractionNode<COMPONENT> createNode(String aKey);

	/**
	 * Takes an Orientation for the top level, while each node's buildComponent takes the MenuType
	 * read from getMenuType.
	 */
	public abstract COMPONENT buildComponent(String aComponentId, Orientation anOrientation) throws Exception;
	//==========================================================================
}
