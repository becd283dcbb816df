/*
 * Entity list view that shows its entities in the custom display table. It creates an
 * NTableDisplayPanel as its list panel and narrows the getters to that type. It rebuilds the
 * column headers after each sort, adds a button for editing foreign entities after the base
 * interactions, and lays out magnets horizontally.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.button.EditButtonManager;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class NTableDisplayForm extends AbstractListForm
{
    private static final long serialVersionUID = 1L;

    public NTableDisplayForm( String anEntityName ) throws Exception
    {
        super( anEntityName );
    }

    public NTableDisplayForm( WicketViewParameters aViewParameters ) throws Exception
    {
        super( aViewParameters );
    }

    @Override
    public NTableDisplayPanel getListPanel()
    {
        // The cast holds because createComponent() always returns an NTableDisplayPanel.
        return ( NTableDisplayPanel ) super.getListPanel();
    }

    //  Component Construction

    @Override
    protected NTableDisplayPanel createComponent( String aComponentId ) throws Exception
    {
        // The panel gets this form and reads its editor's entity name to pick the columns.
        return new NTableDisplayPanel( aComponentId, this );
    }

    @Override
    public void sort( ArrayList< Component > aRefresh, String aFieldName ) throws Exception
    {
        // The base sort runs first, so the rebuilt headers show the new sort state.
        super.sort( aRefresh, aFieldName );

        getListPanel().getComponent().refreshColumnHeaders( aRefresh );
    }

    @Override
    public void buildInteractionList() throws Exception
    {
        super.buildInteractionList();
        // Added after the base interactions, so the foreign edit button comes after them.
        EditButtonManager.addForeignEditButton( this );
    }

    @Override
    public MagnetView createMagnet( String aComponentId, FrontendEntity anObject ) throws Exception
    {
        // Magnets for this list are laid out horizontally.
        return new MagnetView( aComponentId, this, anObject, Orientation.HORIZONTAL );
    }
}
