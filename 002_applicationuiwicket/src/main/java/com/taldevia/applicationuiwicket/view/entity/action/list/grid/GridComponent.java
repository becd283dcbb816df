package com.taldevia.applicationuiwicket.view.entity.action.list.grid;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IListComponent;
import com.taldevia.util.Util;
import com.taldevia.util.registry.Registry;

import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.GridView;

/**
 * Grid of the panel's entities, ten per page, each cell holding the form's magnet of its entity.
 */
public class GridComponent extends GridView<FrontendEntity> implements IListComponent {

	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(GridComponent.class.getName());

	private final GridPanel panel;

	public GridComponent(String aComponentId, GridPanel aPanel, int aColumns) {
		super(aComponentId, aPanel.getProvider());
		panel = aPanel;
		setColumns(aColumns);
		setItemsPerPage(10L);
	}

	@Override
	public GridPanel getParentPanel() {
		return panel;
	}

	@Override
	public Component getAsComponent() {
		return this;
	}

	/**
	 * The grid keeps no component map and always returns null.
	 */
	@Override
	public final Registry<EntityKey, Component> getComponentMap() {
		return null;
	}

	@Override
	protected void populateEmptyItem(Item<FrontendEntity> anItem) {
		WicketStage.getStage().getComponentProvider().addChild(anItem, new Empty("type"));
	}

	@Override
	protected void populateItem(Item<FrontendEntity> anItem) {
		try {
			WicketStage.getStage().getComponentProvider().addChild(anItem, panel.getForm().createMagnet("type", anItem.getModelObject()));
		} catch (Exception e) {
			// A failing entity shows its error message in its cell, so the rest of the grid still
			// renders.
			Util.logError(logger, e);
			WicketStage.getStage().getComponentProvider().addChild(anItem, WicketStage.getStage().getComponentProvider().buildText("type", e.getMessage()));
		}
	}
}
