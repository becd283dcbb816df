/*
 * Lays out a list of entities as a table. createComponent builds the table component from a column
 * list made here from the entity model. That list is one action column followed by one column per
 * visible field of the editor's entity, in the order the model returns the field names.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column.TableDisplayColumnField;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column.action.TableDisplayColumnAction;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;

public class TableDisplayPanel extends AbstractListPanel
{
	private static final long serialVersionUID = 1L;

	public TableDisplayPanel(String aComponentId, IEntityListView aForm) throws Exception
	{
		super(aComponentId, aForm);
		
		init();
	}

	@Override
	public TableDisplayForm getForm()
	{
		// The cast needs the panel to have been built with a TableDisplayForm; any other
		// IEntityListView fails here with a ClassCastException.
		return (TableDisplayForm)super.getForm();
	}
	
	
	@Override
	protected TableDisplayComponent createComponent() throws Exception 
	{
		return new TableDisplayComponent("table", this,  createTableColumnList());
	}
	
	
	@Override
	public TableDisplayComponent getComponent() 
	{
		return (TableDisplayComponent)super.getComponent();
	}
	
	
	private ArrayList<IColumn<FrontendEntity, String>> createTableColumnList() throws Exception
	{
		ArrayList<IColumn<FrontendEntity, String>> aColumnList = new ArrayList<IColumn<FrontendEntity, String>>();
		
		// action column
		aColumnList.add(new TableDisplayColumnAction(getForm()));
		
		// field columns
		Collection<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(getForm().getEditor().getEntityName());
		// With no visible fields, the table still has the action column on its own.
		if (!Util.isEmptyOrNullCollection(aFieldNameList))
		{
			for (String aFieldName : aFieldNameList)
			{
				TableDisplayColumnField aColumn = new TableDisplayColumnField(getForm(), getForm().getEditor().getEntityName(), aFieldName);
				aColumnList.add(aColumn);
			}
		}
		return aColumnList;
	}
}
