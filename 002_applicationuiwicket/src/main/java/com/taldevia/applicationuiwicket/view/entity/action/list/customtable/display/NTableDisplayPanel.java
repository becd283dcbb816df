/*
 * Panel that holds the display table for a list form. It builds the columns: an action column
 * first, then one field column for each visible field of the editor's entity, except password
 * fields. It calls init() in its constructor, and init() creates the table through
 * createComponent().
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.NTableDisplayColumnField;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.column.action.NTableDisplayColumnAction;
import com.taldevia.datatype.DataType;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;

public class NTableDisplayPanel extends AbstractListPanel
{
    private static final long serialVersionUID = 1L;

    public NTableDisplayPanel( String aComponentId, IEntityListView aForm ) throws Exception
    {
        super( aComponentId, aForm );

        // init() comes after super() so the base panel is set up before the table and its columns
        // are built.
        init();
    }

    @Override
    public NTableDisplayForm getForm()
    {
        // The cast holds only when the panel is given an NTableDisplayForm, as
        // NTableDisplayForm.createComponent() does.
        return ( NTableDisplayForm ) super.getForm();
    }

    @Override
    public NTableDisplayComponent getComponent()
    {
        return ( NTableDisplayComponent ) super.getComponent();
    }

    //  Component Construction

    @Override
    protected NTableDisplayComponent createComponent() throws Exception
    {
        // The table's markup id is "table"; its columns are built new on each call.
        return new NTableDisplayComponent( "table", this, createTableColumnList() );
    }

    private ArrayList< NTableColumn< FrontendEntity > > createTableColumnList() throws Exception
    {
        ArrayList< NTableColumn< FrontendEntity > > aColumnList = new ArrayList<>();
        // The action column always comes first, even when the entity has no visible fields.
        aColumnList.add( new NTableDisplayColumnAction( getForm() ) );
        Collection< String > aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames( getForm().getEditor().getEntityName() );
        // A null or empty field list leaves only the action column.
        if ( !Util.isEmptyOrNullCollection( aFieldNameList ) )
        {
            for ( String aFieldName : aFieldNameList )
            {
                // A list keeps a password hidden, as a display does: it has no password column.
                if ( FrontEndModel.getInstance().getEntity( getForm().getEditor().getEntityName() ).getField( aFieldName ).getType() == DataType.PASSWORD )
                {
                    continue;
                }
                // The columns follow the model's order of visible fields. For example, the fields
                // name, password and email give the columns action, name and email.
                NTableDisplayColumnField aColumn = new NTableDisplayColumnField( getForm(), getForm().getEditor().getEntityName(), aFieldName );
                aColumnList.add( aColumn );
            }
        }

        return aColumnList;
    }

}
