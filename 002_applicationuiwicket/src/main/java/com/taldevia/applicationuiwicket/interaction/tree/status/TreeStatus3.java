package com.taldevia.applicationuiwicket.interaction.tree.status;

import com.taldevia.applicationuiwicket.interaction.tree.ITreeItem;

/**
 * Opening cell of a tree entry. The entry opens and closes in the browser, through its own "+"
 * and "-" controls, so the cell shows the closed state.
 */
public class TreeStatus3 extends Status {

	private static final long serialVersionUID = 1L;

	private final ITreeItem item;

	public TreeStatus3(String aComponentId, ITreeItem anItem) {
		super(aComponentId);
		item = anItem;
	}

	@Override
	public String getCssId() {
		if (item.getLevel() > 0) {
			if (item.hasChild()) {
				return "treestatus_x_left";
			}
			return "treestatus_x";
		}
		return super.getCssId();
	}
}
