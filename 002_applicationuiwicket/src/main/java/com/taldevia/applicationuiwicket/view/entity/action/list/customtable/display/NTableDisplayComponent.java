/*
 * Table component that shows a panel's entities, one row per entity, with data from the panel's
 * provider and the columns the panel builds. After a sort, refreshColumnHeaders() rebuilds the
 * headers of the field columns and queues them for repaint.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.list.table.column.UITableColumn;
import com.taldevia.applicationuiwicket.component.list.table.NTableView;
import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.view.entity.action.list.IListComponent;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.NTableDisplayColumnField;
import com.taldevia.util.registry.Registry;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class NTableDisplayComponent extends NTableView< FrontendEntity > implements IListComponent
{
    private static final long serialVersionUID = 1L;
    private final NTableDisplayPanel panel;

    public NTableDisplayComponent( String aComponentId, NTableDisplayPanel aPanel, List< NTableColumn< FrontendEntity > > aColumnList ) throws Exception
    {
        // The provider comes from the panel, so the panel must have its provider ready before it
        // builds this table.
        super( aComponentId, aPanel.getProvider(), aColumnList, 3 );
        // A markup id, plus a placeholder tag when hidden, lets Ajax requests find and re-render
        // the table.
        setOutputMarkupId( true );
        setOutputMarkupPlaceholderTag( true );

        panel = aPanel;
    }

    @Override
    public NTableDisplayPanel getParentPanel()
    {
        return panel;
    }

    @Override
    public Component getAsComponent()
    {
        return this;
    }

    @Override
    public final Registry< EntityKey, Component > getComponentMap()
    {
        // This table keeps no map from entity key to component; it returns null.
        return null;
    }

    public long getPageCount()
    {
        // Reads the page count from the inner table's paginator, so it changes with the row count
        // and the page size.
        return getTable().getPaginator().getNumberOfPage();
    }

    public void refreshColumnHeaders( ArrayList< Component > aRefresh ) throws Exception
    {
        // Only field columns have headers rebuilt, so the action column is skipped. Each rebuilt
        // header goes into aRefresh, so the Ajax response repaints it.
        for ( UITableColumn< ?, FrontendEntity > aColumn : getTable().getColumns() )
        {
            if ( aColumn instanceof NTableDisplayColumnField )
            {
                NTableDisplayColumnField aTableColumn = ( NTableDisplayColumnField ) aColumn;
                aTableColumn.getColumnHeader().init();
                aRefresh.add( aTableColumn.getColumnHeader() );
            }
        }
    }
}
