/*
 * Builds a collapsible panel, attached to a list panel, where the user picks which fields show as
 * columns, their order, and how many rows a page holds. The show button reveals the field
 * checklist and page-size dropdown and swaps itself for the hide button. The hide button reverses
 * that and rebuilds the list panel. Each checklist row is a ColumnEditorItem that reads and writes
 * the session's user preferences, keyed by this editor's view identifier and entity name. Each row
 * then calls back into buildFieldChoices to redraw the checklist after a change.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.orientation.UIOrientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.preferences.UserPreferences;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class ColumnEditor extends WicketPanel
{
    public static final Logger logger = Util.getLogger( ColumnEditor.class.getName() );

    private static final long serialVersionUID = 1L;

    /**
     * The list whose form supplies the view identifier and entity name, and which is added to the
     * refresh list on every open or close.
     */
    private final AbstractListPanel listPanel;
    private final String viewIdentifier;
    private final String entityName;

    /**
     * Field names in the order the session returned them on the last build; items read its size to
     * decide whether to offer a move-down button.
     */
    private final List< String > fieldNames = new ArrayList<>();

    private final Component buttonSortShow;
    private final Component buttonSortHide;

    private final ComponentList fieldChoices;

    private final DropdownChoiceSelector< Integer > elementPerPageSelector;

    /**
     * Everything but the show button starts hidden, so a fresh panel shows only that button until
     * it is clicked. The field checklist is filled before it is hidden, so its rows exist ahead of
     * the first open.
     */
    public ColumnEditor( final String aComponentId, final AbstractListPanel aListPanel ) throws Exception
    {
        super( aComponentId );

        this.listPanel = aListPanel;
        this.viewIdentifier = this.listPanel.getForm().getViewIdentifier();
        this.entityName = this.listPanel.getForm().getEntityName();

        // The intersection cast makes the lambda serializable, which Wicket needs to store the
        // page and its components in the session.
        this.buttonSortShow = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY, "Columns", ( ClickProcessor & Serializable ) ( aRefresh ) -> enable( aRefresh ) ).buildComponent( "button-sort-show", null );

        this.buttonSortHide = ( Component ) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel( InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY, "Fermer", ( ClickProcessor & Serializable ) ( aRefresh ) -> disable( aRefresh ) ).buildComponent( "button-sort-hide", null );
        this.buttonSortHide.setVisible( false );

        this.fieldChoices = WicketStage.getStage().getComponentProvider().buildEmptyContainer( "field-choices", UIOrientation.VERTICAL );
        this.buildFieldChoices();
        this.fieldChoices.setVisible( false );

        final UserPreferences userPreferences = WicketSession.getSession().getUserPreferences();

        // The page-size dropdown offers six fixed sizes. Choice id and display name are both the
        // plain number, so the submitted id maps straight back to its Integer.
        this.elementPerPageSelector = WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector( "elementPerPageSelector", ( IChoiceProvider & Serializable ) ( aFilter ) -> Arrays.asList( new Integer[] { 5, 10, 25, 50, 75, 100 } ), null, new IChoiceDisplayer< Integer >()
        {

            private static final long serialVersionUID = 1L;

            public String getEmptyLabel() throws Exception
            {
                return null;
            }

            @Override
            public String getNoSelectionLabel() throws Exception
            {
                return null;
            }

            @Override
            public String getChoiceId( final Integer aChoice ) throws Exception
            {
                return IntegerConverter.getInstance().formatAsString( aChoice );
            }

            @Override
            public String getChoiceName( final Integer aChoice ) throws Exception
            {
                return IntegerConverter.getInstance().formatAsString( aChoice );
            }
        }, null, new WicketModel< Integer >()
        {

            private static final long serialVersionUID = 1L;

            @Override
            public Integer getObject()
            {
                try
                {
                    // Reads the stored page size for this view and entity, passing 10, which is
                    // also the value returned if the lookup throws.
                    return userPreferences.getModelPreferences().getElementPerPage( ColumnEditor.this.listPanel.getForm().getViewIdentifier(), ColumnEditor.this.listPanel.getForm().getEntityName(), 10 );
                }
                catch ( final Exception e )
                {
                    e.printStackTrace();
                }
                return 10;
            }

            @Override
            public void setObject( final Integer aValue )
            {
                try
                {
                    // Stores the new size, then hands the whole preference object back to the
                    // session so the change is kept beyond this model.
                    userPreferences.getModelPreferences().setElementPerPage( ColumnEditor.this.listPanel.getForm().getViewIdentifier(), ColumnEditor.this.listPanel.getForm().getEntityName(), aValue );
                    WicketSession.getSession().updateUserPreferences( userPreferences );
                }
                catch ( final Exception e )
                {
                    e.printStackTrace();
                }
            }
        }, true );

        // OnChangeAjaxBehavior writes the chosen value into the model on each change, which saves
        // the preference at once. onUpdate adds nothing to the refresh, so the list picks up the
        // new size when it is next rebuilt, for instance on close.
        this.elementPerPageSelector.add( new OnChangeAjaxBehavior()
        {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( final AjaxRequestTarget aRefresh )
            {
            }
        } );

        this.addOrReplace( this.elementPerPageSelector );
        this.elementPerPageSelector.setVisible( false );

        WicketStage.getStage().getComponentProvider().addChild( this, this.buttonSortShow );
        WicketStage.getStage().getComponentProvider().addChild( this, this.buttonSortHide );
        WicketStage.getStage().getComponentProvider().addChild( this, this.fieldChoices );
    }

    public String getViewIdentifier()
    {
        return this.viewIdentifier;
    }

    public String getEntityName()
    {
        return this.entityName;
    }

    public List< String > getFieldNames()
    {
        return this.fieldNames;
    }

    /**
     * Rebuilds the checklist from scratch. Both the container and the name list are emptied first,
     * so a call after a reorder or visibility change yields one row per field rather than
     * appending duplicates. Each row gets its position, so the first row gets no move-up button
     * and the last no move-down button.
     */
    public void buildFieldChoices() throws Exception
    {
        this.fieldChoices.clear();
        this.fieldNames.clear();
        this.fieldNames.addAll( WicketSession.getSession().getFieldNames( this.viewIdentifier, this.entityName ) );

        for ( int i = 0; i < this.fieldNames.size(); i++ )
        {
            this.fieldChoices.addComponent( new ColumnEditorItem( "field", this, this.fieldNames.get( i ), i ) );
        }
        WicketStage.getStage().getComponentProvider().addChild( this, this.fieldChoices );
    }

    /**
     * Opens the editor: it only toggles visibility and queues the list panel for redraw, without
     * rebuilding it.
     */
    private void enable( final List< Component > aRefresh )
    {
        this.fieldChoices.setVisible( true );
        this.elementPerPageSelector.setVisible( true );

        this.buttonSortShow.setVisible( false );
        this.buttonSortHide.setVisible( true );

        aRefresh.add( this.listPanel );
    }

    private void disable( final List< Component > aRefresh )
    {
        this.fieldChoices.setVisible( false );
        this.elementPerPageSelector.setVisible( false );

        this.buttonSortShow.setVisible( true );
        this.buttonSortHide.setVisible( false );

        // Rebuilding on close lets the list show the columns, order and page size chosen while the
        // editor was open. A failure is logged and the panel is still refreshed.
        try
        {
            this.listPanel.buildPanel();
        }
        catch ( final Exception e )
        {
            Util.logError( ColumnEditor.logger, e );
        }

        aRefresh.add( this.listPanel );
    }
}
