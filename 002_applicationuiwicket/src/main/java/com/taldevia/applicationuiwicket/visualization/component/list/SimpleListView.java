package com.taldevia.applicationuiwicket.visualization.component.list;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;

public abstract class SimpleListView<DATA> extends WicketPanel
{
	private static final long serialVersionUID = 1L;

	protected SimpleListView(String aComponentId, final ArrayList<DATA> aList)
	{
		// The fixed list is wrapped in a read-only model. getObject always returns this same list
		// and setObject ignores writes, so changes made to the list's contents show up on the next
		// render.
		this(aComponentId, new WicketModel<ArrayList<DATA>>()
		{
			private static final long serialVersionUID = 1L;

			public ArrayList<DATA> getObject()
			{
				return aList;
			}

			public void setObject(ArrayList<DATA> aValue)
			{
				// NO Operation
			}
		});
	}

	/**
	 * Each row gets two children with the ids "item" and "separator". The index passed to the
	 * factories is the row's zero-based position.
	 */
	protected SimpleListView(String aComponentId, final WicketModel<ArrayList<DATA>> aModel)
	{
		super(aComponentId);

		WicketStage.getStage().getComponentProvider()
				.addChild(this, new ListView<DATA>("list", aModel)
				{
					private static final long serialVersionUID = 1L;

					@Override
					protected void populateItem(ListItem<DATA> anItem)
					{
						// If either factory method throws, the list keeps rendering. The error is
						// reported, and the row falls back to a text holding the exception message
						// plus an Empty separator.
						try
						{
							WicketStage.getStage().getComponentProvider()
									.addChild(
											anItem,
											createComponent("item", anItem.getIndex(),
													anItem.getModelObject()));

							WicketStage.getStage().getComponentProvider()
									.addChild(
											anItem,
											createSeparatorComponent("separator", anItem.getIndex(),
													anItem.getModelObject()));

						}
						catch (Exception e)
						{
							SimpleListView.this.error(e, this);
							WicketStage.getStage().getComponentProvider()
							.addChild(
									anItem,
									WicketStage.getStage().getComponentProvider()
									.buildText("item", e.getMessage()));
							
							WicketStage.getStage().getComponentProvider()
									.addChild(
											anItem,
											new Empty("separator"));

						}
					}
				});
	}

	/**
	 * Beim Überschreiben dieser Methode ACHTEN Sie bitte unbedingt darauf, daß
	 * der Paramater aComponentId verwendet wird. Nutzen Sie dazu die Methode
	 * WicketStage.getStage().getComponentProvider().
	 *
	 * @param aComponentId
	 * @param index
	 * @param dataObject
	 * @return
	 * @throws Exception
	 */
	protected abstract Component createComponent(String aComponentId, int index, DATA dataObject) throws Exception;

	/**
	 * Beim Überschreiben dieser Methode ACHTEN Sie bitte unbedingt darauf, daß
	 * der Paramater aComponentId verwendet wird. Nutzen Sie dazu die Methode
	 * WicketStage.getStage().getComponentProvider().
	 *
	 * @param aComponentId
	 * @param index
	 * @param aData
	 * @return
	 * @throws Exception
	 */
	protected Component createSeparatorComponent(String aComponentId, int index, DATA aData)
			throws Exception
	{
		// By default nothing is rendered between rows. Override this method to add a visible
		// separator.
		return new Empty(aComponentId);
	}
}
