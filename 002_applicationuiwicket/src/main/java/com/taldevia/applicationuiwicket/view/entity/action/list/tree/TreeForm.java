/*
 * Shows its entities as trees, giving each tree a node provider and a horizontal magnet view for
 * each entity. Its deploy and reduce open or close every built tree node at once, then add the
 * whole list panel to the caller's refresh list.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.button.DeployReduceButtonManager;
import com.taldevia.applicationuiwicket.button.EditButtonManager;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class TreeForm extends AbstractListForm {

	// constants
	private static final long serialVersionUID = 1L;

	// methods
	public TreeForm(String anEntityName) throws Exception {
		super(anEntityName);
	}

	public TreeForm(WicketViewParameters aViewParameters) throws Exception {
		super(aViewParameters);
	}

	@Override
	public TreePanel getListPanel() {
		return (TreePanel) super.getListPanel();
	}

	@Override
	protected TreePanel createComponent(String aComponentId) throws Exception {
		return new TreePanel(aComponentId, this);
	}

	public INodeProvider createNodeProvider() throws Exception {
		// Returns a new provider on each call; the tree component asks for one for each root it
		// builds.
		return new TreeFormNodeProvider(this);
	}

	public void deploy(ArrayList<Component> aRefresh) throws Exception {
		getListPanel().getComponent().setDeployed(true);
		aRefresh.add(getListPanel());
	}

	public void reduce(ArrayList<Component> aRefresh) throws Exception {
		getListPanel().getComponent().setDeployed(false);
		aRefresh.add(getListPanel());
	}

	// methods
	@Override
	public void buildInteractionList() throws Exception {
		// The deploy and reduce button is added only when the editor has visible entities, and
		// before the inherited interactions; the foreign edit button is added after them.
		if (getEditor().hasVisibleEntities()) {
			DeployReduceButtonManager.addDeployReduceButton(this);
		}
		super.buildInteractionList();
		EditButtonManager.addForeignEditButton(this);
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anObject) throws Exception {
		return new MagnetView(aComponentId, this, anObject, Orientation.HORIZONTAL);
	}

}
