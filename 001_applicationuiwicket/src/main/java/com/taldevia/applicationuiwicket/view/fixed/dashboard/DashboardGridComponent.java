/*
 * Lays out entity names as a clickable dashboard grid: each name from the list becomes a bordered
 * 150px cell holding a button that opens that entity's list view. Wicket's GridView calls
 * populateItem for each name on the current page and populateEmptyItem to pad the last row, so the
 * markup always gets a full table.
 */
package com.taldevia.applicationuiwicket.view.fixed.dashboard;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.table.DataProvider;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.util.Util;

import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.GridView;

public class DashboardGridComponent extends GridView<String>
{
	private static final long		serialVersionUID	= 1L;
	public static final Logger		logger				= Util.getLogger(DashboardGridComponent.class.getName());
	private final DashboardForm	view;

	public DashboardGridComponent(String aComponentId, DashboardForm aView, List<String> anEntityNames) throws Exception
	{
		super(aComponentId, new DataProvider<String>(anEntityNames));

		this.view = aView;
		// Three columns and ten names per page give four rows on a full page; the last row holds
		// one name and two empty cells.
		setColumns(3);
		setItemsPerPage(10L);
	}

	/**
	 * Empty cells keep the same size as filled ones so the grid stays square, and they fill the
	 * same "type" child the markup expects.
	 */
	@Override
	protected void populateEmptyItem(Item<String> anItem)
	{
		anItem.add(AttributeModifier.replace("width", "150px"));
		anItem.add(AttributeModifier.replace("height", "150px"));
		WicketStage.getStage().getComponentProvider().addChild(anItem, new Empty("type"));
	}

	@Override
	protected void populateItem(Item<String> anItem)
	{
		anItem.add(AttributeModifier.replace("width", "150px"));
		anItem.add(AttributeModifier.replace("height", "150px"));
		anItem.add(AttributeModifier.replace("align", "center"));
		anItem.add(AttributeModifier.replace("valign", "center"));
		anItem.add(AttributeModifier.replace("style", "border: 1px solid #c0c0c0;"));
		String anEntityName = anItem.getModelObject();

		try
		{
			// the click processor is kept with the page, so it must be serializable
			WicketClickProcessor aProcessor = aRefresh -> {
				// The entity name is captured per cell, so each button navigates to the list of
				// its own entity.
				view.getViewNavigator().navigateToList(anEntityName);
			};
			// The button is identified by the list-view identifier built from the entity name, and
			// it is added under the same "type" id as the empty and error cells.
			WicketStage.getStage().getComponentProvider().addChild(anItem, WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, null, EntityViewType.buildIdentifier(EntityViewType.LIST, anEntityName), aProcessor).buildComponent("type"));
		}
		catch (Exception e)
		{
			Util.logError(logger, e);
			WicketStage.getStage().getComponentProvider().addChild(anItem, WicketStage.getStage().getComponentProvider().buildText("type", e.getMessage()));
		}
	}
}
