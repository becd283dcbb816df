/*
 * Supplies the table column that holds the per-row action cell of an NTableDisplayForm. It has no
 * header content and builds a TableActionCell for each row entity, handing it the form so the
 * actions work against that table's view.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.action;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.view.entity.action.list.action.TableActionCell;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;

import java.io.Serializable;

import org.apache.wicket.Component;

/**
 * Column of the row actions: display, edit and delete buttons of each row, under an empty header.
 */
public class NTableDisplayColumnAction implements NTableColumn< FrontendEntity >, Serializable
{
    private static final long serialVersionUID = 1L;

    private final NTableDisplayForm form;

    public NTableDisplayColumnAction( NTableDisplayForm aForm )
    {
        form = aForm;
    }

    @Override
    public Component buildHeader( String aComponentId ) throws Exception
    {
        // An Empty component fills the header slot, since the table expects a component for every
        // column header.
        return new Empty( aComponentId );
    }

    @Override
    public Component buildCell( String aComponentId, FrontendEntity anObject ) throws Exception
    {
        return new TableActionCell( aComponentId, form, anObject );
    }
}
