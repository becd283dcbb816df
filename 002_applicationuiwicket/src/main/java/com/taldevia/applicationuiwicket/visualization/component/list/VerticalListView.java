/*
 * Abstract SimpleListView subtype with no behaviour of its own; its constructors pass the fixed
 * list or the model straight up, leaving item and separator creation to subclasses.
 */
package com.taldevia.applicationuiwicket.visualization.component.list;

import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import java.util.ArrayList;

public abstract class VerticalListView<DATA> extends SimpleListView<DATA>
{
	private static final long serialVersionUID = 1L;


	public VerticalListView(String aComponentId, ArrayList<DATA> aList)
	{
		super(aComponentId, aList);
	}

	public VerticalListView(String aComponentId, WicketModel<ArrayList<DATA>> aModel)
	{
		super(aComponentId, aModel);
	}
}
