/*
 * Renders a grid of cells from a list of rows, each row a list of values. The constructor first
 * pads every row with nulls up to the longest row's length. It then nests two ListViews, "rows"
 * over the outer list and "cells" over each row. Each cell's content comes from the supplied
 * CellPopulator under the id "content".
 */
package com.taldevia.applicationuiwicket.component.list;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;

/**
 * Markup must provide nested "rows", "cells" and "content" ids, matching the ListView and
 * populator ids used below.
 */
public class Table<T> extends WicketPanel
{
	/**
	 * Builds the component shown in one cell; it is Serializable because it is kept as a field of
	 * the component. It may receive null for padded cells.
	 */
	public interface CellPopulator<T> extends Serializable
	{
		Component populateCell(String aComponentId, T aData);
	}

	private static final long	serialVersionUID	= 1L;

	private final List<List<T>>	data;

	private final CellPopulator<T>	cellPopulator;

	public Table(String aComponentId,List<List<T>> aData,CellPopulator<T> aCellPopulator)
	{
		super(aComponentId);
		data=aData;

		// aRowLength ends up as the longest row's length: with rows of 2 and 4 cells it is 4. An
		// empty data list leaves it 0 and adds no rows.
		int aRowLength=0;
		for(List<T> aLine:data)
		{
			if(aLine.size()>aRowLength)
			{
				aRowLength=aLine.size();
			}
		}
		// Padding mutates the caller's row lists in place, so each must accept add. For rows of 2
		// and 4 cells, the first gains two nulls.
		for(List<T> aLine:data)
		{
			while(aLine.size()<aRowLength)
			{
				aLine.add(null);
			}
		}
		cellPopulator=aCellPopulator;
		// Each ListView rebuilds its items from its list when rendered, so the populator runs once
		// per cell on each render.
		WicketStage
			.getStage()
				.getComponentProvider()
					.addChild(this,new ListView<List<T>>("rows",data)
					{
						private static final long	serialVersionUID	= 1L;

						@Override
						protected void populateItem(ListItem<List<T>> aRowItem)
						{
							WicketStage
								.getStage()
									.getComponentProvider()
										.addChild(aRowItem,new ListView<T>("cells",aRowItem.getModelObject())
										{
											private static final long	serialVersionUID	= 1L;

											@Override
											protected void populateItem(ListItem<T> aCellItem)
											{
												WicketStage
													.getStage()
														.getComponentProvider()
															.addChild(aCellItem,cellPopulator.populateCell("content",aCellItem.getModelObject()));
											}

										});
						}
					});
	}
}
