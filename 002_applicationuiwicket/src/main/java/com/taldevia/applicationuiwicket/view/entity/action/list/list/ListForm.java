/*
 * List form that lays out its entities in a single column by reusing GridPanel. Each cell of that
 * grid gets its content from this form's createMagnet, a MagnetView in horizontal orientation.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.grid.GridPanel;

/**
 * List form that shows entities one under the other, one magnet per entity.
 */
public class ListForm extends AbstractListForm {

	private static final long serialVersionUID = 1L;

	public ListForm(WicketViewParameters aViewParameters) throws Exception {
		super(aViewParameters);
	}

	@Override
	protected GridPanel createComponent(String aComponentId) throws Exception {
		// A list is a grid of one column.
		return new GridPanel(aComponentId, this, 1);
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anObject) throws Exception {
		// Horizontal, where GridForm picks vertical for its three-column cells, so in a one-column
		// list the actions sit beside the title rather than under it.
		return new MagnetView(aComponentId, this, anObject, Orientation.HORIZONTAL);
	}
}
