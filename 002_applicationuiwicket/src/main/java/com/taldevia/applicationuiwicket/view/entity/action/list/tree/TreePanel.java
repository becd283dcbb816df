/*
 * Creates the tree component under the id "tree" and narrows the inherited form and component
 * getters by casting them to the tree types.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;

public class TreePanel extends AbstractListPanel {

	// constants
	private static final long serialVersionUID = 1L;

	// methods
	public TreePanel(String aComponentId, TreeForm aForm) throws Exception {
		super(aComponentId, aForm);
		init();
	}

	@Override
	public TreeForm getForm() {
		return (TreeForm) super.getForm();
	}

	@Override
	public TreeComponent getComponent() {
		return (TreeComponent) super.getComponent();
	}

	@Override
	protected TreeComponent createComponent() throws Exception {
		return new TreeComponent("tree", this);
	}

}
