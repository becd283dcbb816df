/*
 * Supplies one table column for a single field of the entities an NTableDisplayForm lists. The
 * table asks it once for a header and once per row for a cell. The header it builds is kept so
 * callers can reach it afterwards, and each cell is a read-only value view that the stage's
 * component provider builds for that row's entity.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;

import java.io.Serializable;

import org.apache.wicket.Component;

/**
 * Column of one field: a header that sorts the list on the field, and the field's value in each
 * row.
 */
public class NTableDisplayColumnField implements NTableColumn< FrontendEntity >, Serializable
{
    private static final long serialVersionUID = 1L;

    private final NTableDisplayForm form;
    private final String entityName;
    private final String fieldName;
    /**
     * Set by buildHeader; a later call replaces it, so it always refers to the most recently built
     * header.
     */
    private NTableDisplayColumnFieldHeader columnHeader = null;

    public NTableDisplayColumnField( NTableDisplayForm aForm, String anEntityName, String aFieldName )
    {
        form = aForm;
        entityName = anEntityName;
        fieldName = aFieldName;
    }

    /**
     * Null until the table has built the header.
     */
    public NTableDisplayColumnFieldHeader getColumnHeader()
    {
        return columnHeader;
    }

    @Override
    public Component buildHeader( String aComponentId ) throws Exception
    {
        // The header receives the entity name as well as the field name, while cells need only the
        // field name because each row entity is passed in.
        columnHeader = new NTableDisplayColumnFieldHeader( aComponentId, form, entityName, fieldName );
        return columnHeader;
    }

    @Override
    public Component buildCell( String aComponentId, FrontendEntity anObject ) throws Exception
    {
        return WicketStage.getStage().getComponentProvider().buildFieldDisplayValueView( aComponentId, form, anObject, fieldName );
    }
}
