/*
 * Abstract SimpleListView subtype adding no behaviour: both constructors forward the list or model
 * unchanged, and subclasses still supply createComponent per item and may override the separator.
 */
package com.taldevia.applicationuiwicket.visualization.component.list;

import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import java.util.ArrayList;

public abstract class HorizontalListView<DATA> extends SimpleListView<DATA>
{
	private static final long serialVersionUID = 1L;

	public HorizontalListView(String aComponentId, ArrayList<DATA> aList)
	{
		super(aComponentId, aList);
	}

	public HorizontalListView(String aComponentId, WicketModel<ArrayList<DATA>> aModel)
	{
		super(aComponentId, aModel);
	}
}
