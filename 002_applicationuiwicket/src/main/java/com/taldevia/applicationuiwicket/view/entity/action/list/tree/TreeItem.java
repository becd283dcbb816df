/*
 * Shows one entity as a tree node: a magnet view, a row of status cells that draw the guide lines
 * and connectors, and a list of child nodes whose visibility is the node's open or closed state.
 * Building a node builds its whole subtree at once, because each child's constructor gathers its
 * own children through the shared node provider. The state itself is kept by the status provider
 * and listener, which every node takes from its parent. setDeployed records the state there and
 * shows or hides the child list.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.status.Status;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.status.TreeStatus1;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.status.TreeStatus3;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.RefreshingView;
import org.apache.wicket.model.IModel;

public class TreeItem extends WicketPanel implements ITreeItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Null only for the top node; getLevel counts the steps up this chain.
	 */
	private final TreeItem parentItem;
	private final IWicketView form;
	private final INodeProvider nodeProvider;
	private final ITreeItemStatusProvider statusProvider;
	private final ITreeItemStatusListener statusListener;
	private final FrontendEntity object;
	private final ArrayList<FrontendEntity> childObjectList = new ArrayList<FrontendEntity>();
	private final boolean last;

	private final ArrayList<IModel<Status>> statusList = new ArrayList<IModel<Status>>();
	private final RefreshingView<Status> statusListView;

	private final ArrayList<TreeItem> childList = new ArrayList<TreeItem>();
	private final ListView<TreeItem> childListView;

	/**
	 * Top-node constructor: the collaborators are passed in directly and the level is 0.
	 */
	protected TreeItem(String aComponentId, IWicketView aForm, INodeProvider aNodeProvider, ITreeItemStatusProvider aStatusProvider, ITreeItemStatusListener aStatusListener, FrontendEntity anObject,
			boolean isLast) throws Exception {
		super(aComponentId);

		// set stuff from constructor
		parentItem = null;
		form = aForm;
		nodeProvider = aNodeProvider;
		statusProvider = aStatusProvider;
		statusListener = aStatusListener;
		object = anObject;
		last = isLast;

		// create subitems
		fillChildObjectList();

		// The children must exist before the list view wraps childList, and the view must exist
		// before setDeployed sets its visibility.
		childListView = buildChildListView();
		statusListView = buildStatusList();

		// set visibility
		setDeployed(isDeployed());

		init();
	}

	public TreeItem(String aComponentId, TreeItem aParentItem, FrontendEntity anObject, boolean isLast) throws Exception {
		super(aComponentId);

		// set stuff from parent
		parentItem = aParentItem;
		// A child takes its form, node provider and status collaborators from its parent, so the
		// whole tree shares them.
		form = parentItem.form;
		nodeProvider = parentItem.nodeProvider;
		statusProvider = parentItem.statusProvider;
		statusListener = parentItem.statusListener;

		// set stuff from constructor
		object = anObject;
		last = isLast;

		// create subitems
		fillChildObjectList();

		childListView = buildChildListView();
		statusListView = buildStatusList();

		// set visibility
		setDeployed(isDeployed());

		init();
	}

	@Override
	public IWicketView getForm() {
		return form;
	}

	protected void fillChildObjectList() throws Exception {
		// create child item list
		Collection<? extends FrontendEntity> aChildList = nodeProvider.getChildNodes(object);
		if (!Util.isEmptyOrNullCollection(aChildList)) {
			childObjectList.addAll(aChildList);
		}

		// create child items
		for (int i = 0; i < childObjectList.size(); i++) {
			// Only the final child is last: with three children, indexes 0 and 1 are not last and
			// index 2 is.
			childList.add(new TreeItem("child", this, childObjectList.get(i), i == childObjectList.size() - 1));
		}
	}

	private ListView<TreeItem> buildChildListView() throws Exception {

		return new ListView<TreeItem>("child-list", childList) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(final ListItem<TreeItem> anItem) {
				WicketStage.getStage().getComponentProvider().addChild(anItem, anItem.getModelObject());
			}

		};
	}

	private RefreshingView<Status> buildStatusList() {
		return new RefreshingView<Status>("status-list") {

			private static final long serialVersionUID = 1L;

			@Override
			protected Iterator<IModel<Status>> getItemModels() {
				// The models are built again on each render, so the cells follow the tree's
				// current state.
				ArrayList<IModel<Status>> aStatusList = new ArrayList<IModel<Status>>(statusList);
				if (getLevel() > 0) {
					// Adds one guide cell for each ancestor level from 1 to level-1. The inner
					// loop climbs level-2-i steps up from the parent, which reaches the ancestor
					// at level i+1.
					for (int i = 0; i < getLevel() - 1; i++) {
						TreeItem aParent = parentItem;
						if (aParent != null) {
							for (int j = 0; j < getLevel() - 2 - i; j++) {
								aParent = aParent.parentItem;
							}
						}
						// The ancestor's column goes on down only while siblings follow it.
						if (aParent != null && !aParent.isLast()) {
							if (aParent.getLevel() - 1 == i) {
								aStatusList.add(new Status("status", "treestatus_y"));
							} else {
								aStatusList.add(new Status("status", "treestatus_empty"));
							}
						} else {
							aStatusList.add(new Status("status", "treestatus_empty"));
						}
					}
					// Example: a level-3 node whose level-1 ancestor has later siblings and whose
					// level-2 ancestor is last gets a line cell, an empty cell, then the connector
					// and the closing cell. A top node gets only the closing cell.
					aStatusList.add(new TreeStatus1("status", TreeItem.this));
				}
				try {
					aStatusList.add(new TreeStatus3("status", TreeItem.this));
				} catch (Exception e) {
					// If the closing cell cannot be built, its stack trace is printed and the row
					// is shown without it.
					e.printStackTrace();
				}
				return aStatusList.iterator();
			}

			@Override
			protected void populateItem(Item<Status> anItem) {
				anItem.add(AttributeModifier.replace("valign", "center"));
				anItem.add(AttributeModifier.replace("align", "center"));
				String aCssId = anItem.getModelObject().getCssId();
				if (!Util.isEmptyOrNullString(aCssId)) {
					anItem.add(AttributeModifier.replace("id", aCssId));
				}
				WicketStage.getStage().getComponentProvider().addChild(anItem, anItem.getModelObject());
			}
		};
	}

	@Override
	public final FrontendEntity getObject() {
		return object;
	}

	@Override
	public boolean isDeployed() {
		// The answer comes from the shared status provider, not from this node.
		return statusProvider.isDeployed(this);
	}

	public void setDeployed(boolean deployed) {
		// The listener is told in the same step, so the stored state and the visibility set here
		// change together.
		if (deployed) {
			statusListener.onDeployed(this);
			childListView.setVisible(true);
		} else {
			statusListener.onReduced(this);
			childListView.setVisible(false);
		}
	}

	public void setRecursiveDeployed(boolean deployed) {
		setDeployed(deployed);
		// Pre-order: this node changes before each of its descendants.
		for (TreeItem aChildItem : childList) {
			aChildItem.setRecursiveDeployed(deployed);
		}
	}

	@Override
	public int getLevel() {
		if (parentItem != null) {
			return parentItem.getLevel() + 1;
		}
		return 0;
	}

	@Override
	public boolean hasChild() {
		// Uses the children gathered at construction; the provider is not asked again.
		return !Util.isEmptyOrNullCollection(childObjectList);
	}

	@Override
	public boolean isChild() {
		return parentItem != null;
	}

	@Override
	public boolean isLast() {
		return last;
	}

	@Override
	public void deploy(ArrayList<Component> aRefresh) {
		setDeployed(true);
		// This node is added so the caller repaints it together with its subtree.
		aRefresh.add(this);
	}

	@Override
	public void reduce(ArrayList<Component> aRefresh) {
		setDeployed(false);
		aRefresh.add(this);
	}

	/**
	 * Adds the magnet, the status row and the child list under the ids type, status-list and
	 * child-list, which this panel's markup must contain.
	 */
	private void init() throws Exception {
		// magnet
		WicketStage.getStage().getComponentProvider().addChild(this, nodeProvider.createMagnet("type", object));
		// status
		WicketStage.getStage().getComponentProvider().addChild(this, statusListView);
		// child
		WicketStage.getStage().getComponentProvider().addChild(this, childListView);

	}

}
