/*
 * Builds a collapsible panel that lets the user switch a list between its table, list, grid and
 * tree displays. A show button reveals the mode buttons and swaps itself for a close button; the
 * close button hides them again. Both the show and close actions rebuild the list panel and add it
 * to the refresh. Each mode button hands the entity name and refresh list to the form's view
 * navigator, which moves to that display. The button for the display the current form already uses
 * is never added, so that mode is not offered.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.grid.GridForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.list.ListForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.TreeForm;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;

public class DisplayEditor extends WicketPanel
{
    public static final Logger logger = Util.getLogger( DisplayEditor.class.getName() );

    private static final long serialVersionUID = 1L;

    /**
     * Source of the form, whose concrete type picks the buttons to add and whose navigator
     * performs each switch.
     */
    private final AbstractListPanel listPanel;

    private final Component buttonDisplayShow;
    private final Component buttonDisplayHide;

    private final Component buttonList;
    private final Component buttonGrid;

    private final Component buttonTree;
    private final Component buttonTable;

    public DisplayEditor( final String aComponentId, final AbstractListPanel aListPanel ) throws Exception
    {
        super( aComponentId );

        this.listPanel = aListPanel;

        this.buttonDisplayShow = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, null, "Affichage", ( ClickProcessor & Serializable ) ( aRefresh ) -> enable( aRefresh ) ).buildComponent( "button-display-show", null );

        this.buttonDisplayHide = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.CLOSE, "Fermer", ( ClickProcessor & Serializable ) ( aRefresh ) -> disable( aRefresh ) ).buildComponent( "button-display-hide", null );
        this.buttonDisplayHide.setVisible( false );

        // Each mode button is built and hidden at once, and only enable makes it visible. A click
        // navigates to another display rather than changing this panel, passing along the refresh
        // list it was given.
        this.buttonTable = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY_TABLE, "Display as table", ( ClickProcessor & Serializable ) ( aRefresh ) -> this.listPanel.getForm().getViewNavigator().navigateToListTable( aRefresh, this.listPanel.getForm().getEntityName() ) ).buildComponent( "table-choice", null );
        this.buttonTable.setVisible( false );

        this.buttonList = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY_LIST, "Display as list", ( ClickProcessor & Serializable ) ( aRefresh ) -> this.listPanel.getForm().getViewNavigator().navigateToListList( aRefresh, this.listPanel.getForm().getEntityName() ) ).buildComponent( "list-choice", null );
        this.buttonList.setVisible( false );

        this.buttonGrid = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY_GRID, "Display as grid", ( ClickProcessor & Serializable ) ( aRefresh ) -> this.listPanel.getForm().getViewNavigator().navigateToListGrid( aRefresh, this.listPanel.getForm().getEntityName() ) ).buildComponent( "grid-choice", null );
        this.buttonGrid.setVisible( false );

        this.buttonTree = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY_TREE, "Display as tree", ( ClickProcessor & Serializable ) ( aRefresh ) -> this.listPanel.getForm().getViewNavigator().navigateToListTree( aRefresh, this.listPanel.getForm().getEntityName() ) ).buildComponent( "tree-choice", null );
        this.buttonTree.setVisible( false );

        WicketStage.getStage().getComponentProvider().addChild( this, this.buttonDisplayShow );
        WicketStage.getStage().getComponentProvider().addChild( this, this.buttonDisplayHide );

        // Every mode id first gets an empty placeholder, so the markup slot is filled even when
        // that mode's button is left out below. The buttons for the other modes are then added
        // under the same ids.
        WicketStage.getStage().getComponentProvider().addChild( this, WicketStage.getStage().getComponentProvider().buildEmpty( "list-choice" ) );
        WicketStage.getStage().getComponentProvider().addChild( this, WicketStage.getStage().getComponentProvider().buildEmpty( "grid-choice" ) );
        WicketStage.getStage().getComponentProvider().addChild( this, WicketStage.getStage().getComponentProvider().buildEmpty( "tree-choice" ) );
        WicketStage.getStage().getComponentProvider().addChild( this, WicketStage.getStage().getComponentProvider().buildEmpty( "table-choice" ) );

        // Each check leaves out the button for the display the form already has. In a GridForm,
        // for example, the grid button is skipped and its id keeps only the placeholder.
        if ( !( this.listPanel.getForm() instanceof ListForm ) )
        {
            WicketStage.getStage().getComponentProvider().addChild( this, this.buttonList );
        }
        if ( !( this.listPanel.getForm() instanceof GridForm ) )
        {
            WicketStage.getStage().getComponentProvider().addChild( this, this.buttonGrid );
        }
        if ( !( this.listPanel.getForm() instanceof TreeForm ) )
        {
            WicketStage.getStage().getComponentProvider().addChild( this, this.buttonTree );
        }
        if ( !( this.listPanel.getForm() instanceof TableDisplayForm ) )
        {
            WicketStage.getStage().getComponentProvider().addChild( this, this.buttonTable );
        }
    }

    /**
     * Opening flips the mode buttons on and the show button off. Unlike the column editor, opening
     * also rebuilds the list panel; a failed rebuild is logged and the panel is still queued for
     * refresh.
     */
    private void enable( final List< Component > aRefresh )
    {
        this.buttonList.setVisible( true );
        this.buttonGrid.setVisible( true );
        this.buttonTree.setVisible( true );
        this.buttonTable.setVisible( true );

        this.buttonDisplayShow.setVisible( false );
        this.buttonDisplayHide.setVisible( true );

        try
        {
            this.listPanel.buildPanel();
        }
        catch ( final Exception e )
        {
            Util.logError( DisplayEditor.logger, e );
        }

        aRefresh.add( this.listPanel );
    }

    /**
     * Reverses enable step for step, then again rebuilds and refreshes the list panel, so the
     * panel only ever toggles between these two visibility states.
     */
    private void disable( final List< Component > aRefresh )
    {
        this.buttonList.setVisible( false );
        this.buttonGrid.setVisible( false );
        this.buttonTree.setVisible( false );
        this.buttonTable.setVisible( false );

        this.buttonDisplayShow.setVisible( true );
        this.buttonDisplayHide.setVisible( false );

        try
        {
            this.listPanel.buildPanel();
        }
        catch ( final Exception e )
        {
            Util.logError( DisplayEditor.logger, e );
        }
        aRefresh.add( this.listPanel );
    }
}
