/*
 * Pages through the root entities ten at a time in a one-column grid, giving each one a tree that
 * is built once and cached by entity key. It acts as both status provider and status listener for
 * every tree it builds. So each node's open or closed state is stored here by entity key and lasts
 * across repaints and page changes.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IListComponent;
import com.taldevia.util.registry.Registry;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.GridView;

public class TreeComponent extends GridView<FrontendEntity> implements IListComponent, ITreeItemStatusListener, ITreeItemStatusProvider {

	// constants
	private static final long serialVersionUID = 1L;

	// fields
	private final TreePanel panel;
	private final Registry<EntityKey, Component> componentMap = new Registry<EntityKey, Component>();
	/**
	 * A key with no entry counts as closed. Because state is keyed by entity, the same entity
	 * shown in two places shares one state.
	 */
	private final Registry<EntityKey, Boolean> deployStatusMap = new Registry<EntityKey, Boolean>();

	// methods
	public TreeComponent(String aComponentId, TreePanel aPanel) throws Exception {
		super(aComponentId, aPanel.getProvider());
		panel = aPanel;
		setColumns(1);
		setItemsPerPage(10L);
	}

	@Override
	public TreePanel getParentPanel() {
		return panel;
	}

	@Override
	public Component getAsComponent() {
		return this;
	}

	@Override
	public final Registry<EntityKey, Component> getComponentMap() {
		return componentMap;
	}

	public final TreePanel getPanel() {
		return panel;
	}

	public void setDeployed(boolean isDeployed) {
		// Only roots that are already built change here; a root built later reads its stored
		// state, which is closed if it was never set.
		for (Component aComponent : componentMap.getValues()) {
			TreeItemRoot aTreeItemRoot = (TreeItemRoot) aComponent;
			if (aTreeItemRoot != null) {
				aTreeItemRoot.setRecursiveDeployed(isDeployed);
			}
		}
	}

	@Override
	public void onDeployed(ITreeItem aTreeItem) {
		deployStatusMap.put(new EntityKey(aTreeItem.getObject()), Boolean.TRUE);
	}

	@Override
	public void onReduced(ITreeItem aTreeItem) {
		deployStatusMap.put(new EntityKey(aTreeItem.getObject()), Boolean.FALSE);
	}

	@Override
	public boolean isDeployed(ITreeItem aTreeItem) {
		Boolean isDeployed = deployStatusMap.get(new EntityKey(aTreeItem.getObject()));
		return isDeployed != null && isDeployed;
	}

	@Override
	protected void populateEmptyItem(final Item<FrontendEntity> anItem) {
		anItem.add(new Empty("type"));
	}

	@Override
	protected void populateItem(final Item<FrontendEntity> anItem) {
		EntityKey aKey = new EntityKey(anItem.getModelObject());
		// populateItem runs on every render, so this cache keeps each root's tree, with all its
		// children, from being built again.
		if (!componentMap.exists(aKey)) {
			try {
				Component aComponent = new TreeItemRoot("type", panel.getForm(), panel.getForm().createNodeProvider(), this, this, anItem.getModelObject(), false);
				componentMap.put(aKey, aComponent);
			} catch (Exception e) {
				// A failed build becomes a feedback message and leaves no cache entry.
				error(e);
			}
		}
		TreeItemRoot aTreeItemRoot = (TreeItemRoot) componentMap.get(aKey);
		if (aTreeItemRoot != null) {
			// Applies the stored state again so the child list's visibility matches it.
			aTreeItemRoot.setDeployed(isDeployed(aTreeItemRoot));
		}

		WicketStage.getStage().getComponentProvider().addChild(anItem, aTreeItemRoot);
	}

}
