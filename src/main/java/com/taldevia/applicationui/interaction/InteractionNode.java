/*
 * Holds one branch of an interaction menu or tree: a key, the interactions directly under it and
 * its child nodes, which can nest to any depth through nodeList. The two lists are final and the
 * getters hand them out as they are, so callers fill a node by adding to them. Subclasses turn the
 * node into a component for a given MenuType.
 */
package com.taldevia.applicationui.interaction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of an interaction menu or tree: a label key, its interactions and its child nodes.
 */
public abstract class InteractionNode<COMPONENT> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final String key;
	/**
	 * Created once with the node and never replaced, so a reference taken from the getter stays
	 * valid.
	 */
	private final ArrayList<IInteraction<COMPONENT>> interactionList = new ArrayList<IInteraction<COMPONENT>>();
	private final ArrayList<InteractionNode<COMPONENT>> nodeList = new ArrayList<InteractionNode<COMPONENT>>();
	//==========================================================================

	//==========================================================================
	/**
	 * @param aRootNodeList the list the node belongs to
	 */
	protected InteractionNode(InteractionNodeList<COMPONENT> aRootNodeList, String aKey) {
		// The key is fixed at construction; nodes have no setter for it.
		key = aKey;
	}
	//==========================================================================

	//==========================================================================
	public String getKey() {
		return key;
	}

	/**
	 * Returns the list itself, not a copy, so adding to it changes the node.
	 */
	public ArrayList<IInteraction<COMPONENT>> getInteractionList() {
		return interactionList;
	}

	public ArrayList<InteractionNode<COMPONENT>> getNodeList() {
		return nodeList;
	}

	/**
	 * Takes the MenuType, which the owning InteractionNodeList keeps, so the same node can be
	 * drawn as a menu entry or as a tree branch.
	 */
	public abstract COMPONENT buildComponent(String aComponentId, MenuType aMenuType) throws Exception;
	//==========================================================================
}
