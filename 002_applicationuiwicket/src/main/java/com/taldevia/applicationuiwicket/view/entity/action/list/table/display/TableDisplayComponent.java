/*
 * Renders the list entities as a data table with a header toolbar, taking its rows from the owning
 * panel's data provider. It adds HTML attributes to each row and cell, and gives field columns a
 * pixel width when they declare one. The panel can ask it to rebuild the field column headers, for
 * example after a sort.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.entity.action.list.IListComponent;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column.TableDisplayColumnField;
import com.taldevia.util.registry.Registry;

import java.util.ArrayList;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.HeadersToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

public class TableDisplayComponent extends DataTable<FrontendEntity, String> implements IListComponent
{
	private static final long serialVersionUID = 1L;

	private final TableDisplayPanel panel;
	private ArrayList<IColumn<FrontendEntity, String>> columnList = null;

	public TableDisplayComponent(String aComponentId, final TableDisplayPanel aPanel, final ArrayList<IColumn<FrontendEntity, String>> aColumnList) throws Exception 
	{
        // The columns and provider must be ready before construction, because the superclass takes
        // them here; 10 is the number of rows per page.
        super(aComponentId, aColumnList, aPanel.getProvider(), 10L);
        // Keeping the markup id and a placeholder tag lets the table be re-rendered through an
        // Ajax refresh, even while it is hidden.
        setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
        
        this.panel = aPanel;
        this.columnList = aColumnList;
        
        addTopToolbar(new HeadersToolbar(this, null));
    }

	@Override
	public TableDisplayPanel getParentPanel()
	{
		return panel;
	}
	
	@Override
	public Component getAsComponent() 
	{
		return this;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
    @Override
    protected Item<FrontendEntity> newRowItem(String id, int index, final IModel<FrontendEntity> model) 
    {
        Item<FrontendEntity> anItem = super.newRowItem(id, index, model);
        
        anItem.add(AttributeModifier.replace("id", "tablerow"));
        
        return anItem;
    }
	
    @Override
    protected Item<IColumn<FrontendEntity, String>> newCellItem(String aComponentId, int anIndex, IModel<IColumn<FrontendEntity, String>> aModel) 
    {
		Item<IColumn<FrontendEntity, String>> anItem = super.newCellItem(aComponentId, anIndex, aModel);
        
        // add alignment top 
        anItem.add(AttributeModifier.replace("valign", "top"));
        anItem.add(AttributeModifier.replace("id", "tablecell"));
        if ((anItem.getModelObject() instanceof TableDisplayColumnField) )
        {
        	// Only field columns carry a width. A width of zero or less leaves the cell without a
        	// width attribute, while 120 gives width="120px".
        	int aWidth = ((TableDisplayColumnField)anItem.getModelObject()).getWidth();
        	if (aWidth > 0)
        		anItem.add(AttributeModifier.replace("width", String.valueOf(aWidth) + "px"));
        }
		return anItem;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Registry<EntityKey, Component> getComponentMap()
	{
		return null;
	}

	
	public void refreshColumnHeaders(ArrayList<Component> aRefresh) throws Exception
	{
		// Action columns are skipped; each field column's header rebuilds its children and is
		// added to the list of components the caller re-renders.
		for (IColumn<FrontendEntity, ?> aColumn : columnList)
		{
			if (aColumn instanceof TableDisplayColumnField)
			{
				TableDisplayColumnField aTableColumn = (TableDisplayColumnField)aColumn;
				aTableColumn.getColumnHeader().init();
				aRefresh.add(aTableColumn.getColumnHeader());
			}
		}
	}
}
