package com.taldevia.applicationuiwicket.interaction.tree.status;

import com.taldevia.applicationuiwicket.interaction.tree.ITreeItem;

/**
 * Connector cell of a tree entry. Entries above level 0 take the "_up" variant when they are the
 * last one.
 */
public class TreeStatus1 extends Status {

	private static final long serialVersionUID = 1L;

	private final ITreeItem item;

	public TreeStatus1(String aComponentId, ITreeItem anItem) {
		super(aComponentId);
		item = anItem;
	}

	@Override
	public String getCssId() {
		if (item.getLevel() > 0) {
			if (item.isLast()) {
				return "treestatus_x_right_y_up";
			}
			return "treestatus_x_right_y";
		}
		return super.getCssId();
	}
}
