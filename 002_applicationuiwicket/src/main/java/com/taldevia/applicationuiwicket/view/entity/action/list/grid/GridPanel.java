package com.taldevia.applicationuiwicket.view.entity.action.list.grid;

import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;

/**
 * List panel that shows the form's magnet of each entity in a grid.
 */
public class GridPanel extends AbstractListPanel {

	private static final long serialVersionUID = 1L;

	private final int columns;

	public GridPanel(String aComponentId, IEntityListView aForm, int aColumns) throws Exception {
		super(aComponentId, aForm);
		columns = aColumns;
		// init() runs once the column count is set, since createComponent reads it.
		init();
	}

	@Override
	protected GridComponent createComponent() throws Exception {
		// The id "grid" has to match the wicket:id in the panel's markup.
		return new GridComponent("grid", this, columns);
	}
}
