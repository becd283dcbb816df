package com.taldevia.applicationuiwicket.view.entity.action.list.grid;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;

/**
 * List form that shows entities as a grid of three columns, one magnet per entity.
 */
public class GridForm extends AbstractListForm {

	private static final long serialVersionUID = 1L;

	public GridForm(WicketViewParameters aViewParameters) throws Exception {
		super(aViewParameters);
	}

	@Override
	protected GridPanel createComponent(String aComponentId) throws Exception {
		return new GridPanel(aComponentId, this, 3);
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anObject) throws Exception {
		// In a grid cell the actions go under the title.
		return new MagnetView(aComponentId, this, anObject, Orientation.VERTICAL);
	}
}
