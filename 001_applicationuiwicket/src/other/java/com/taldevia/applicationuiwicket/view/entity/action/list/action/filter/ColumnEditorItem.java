/*
 * Renders one row of the column editor for a single field: a checkbox for whether the field is
 * shown, move-up and move-down buttons, and the field's localized label. Each control writes to
 * the session's user preferences under the owning editor's view identifier and entity name. It
 * then calls the editor's buildFieldChoices and adds the editor to the Ajax refresh, so every row
 * is rebuilt with fresh positions.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.preferences.UserPreferences;
import com.taldevia.applicationuiwicket.component.checkbox.CheckboxPanel;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;

public class ColumnEditorItem extends WicketPanel
{

    private static final long serialVersionUID = 1L;

    public static final Logger logger = Util.getLogger( ColumnEditorItem.class.getName() );

    private final ColumnEditor columnEditor;
    private final String fieldName;
    /**
     * Position of this row when it was built. It decides only which move buttons appear; the move
     * handlers look the field up again by name.
     */
    private final int index;

    public ColumnEditorItem( final String aComponentId, final ColumnEditor aColumnEditor, final String aFieldName, final int anIndex ) throws Exception
    {
        super( aComponentId );

        this.columnEditor = aColumnEditor;
        this.fieldName = aFieldName;
        this.index = anIndex;

        final UserPreferences userPreferences = WicketSession.getSession().getUserPreferences();

        this.addOrReplace( new CheckboxPanel( "visible-editor", new AjaxCheckBox( "selector", new WicketModel< Boolean >()
        {

            private static final long serialVersionUID = 1L;

            @Override
            public Boolean getObject()
            {
                // Reads this field's visibility for the editor's view and entity, with true
                // supplied as the fallback argument.
                return userPreferences.getModelPreferences().isVisible( ColumnEditorItem.this.columnEditor.getViewIdentifier(), ColumnEditorItem.this.columnEditor.getEntityName(), ColumnEditorItem.this.fieldName, true );
            }

            @Override
            public void setObject( final Boolean aValue )
            {
                // Saves the flag, then passes the whole preference object back to the session so
                // the change persists.
                userPreferences.getModelPreferences().setVisible( ColumnEditorItem.this.columnEditor.getViewIdentifier(), ColumnEditorItem.this.columnEditor.getEntityName(), ColumnEditorItem.this.fieldName, aValue );
                WicketSession.getSession().updateUserPreferences( userPreferences );
            }
        } )
        {
            private static final long serialVersionUID = 1L;

            // Wicket calls this after the checkbox has pushed its new value through setObject, so
            // the preference is already saved when the checklist is rebuilt.
            public void onUpdate( final AjaxRequestTarget aTarget )
            {
                try
                {
                    ColumnEditorItem.this.columnEditor.buildFieldChoices();
                }
                catch ( final Exception e )
                {

                    Util.logError( ColumnEditorItem.logger, e );
                }

                aTarget.add( ColumnEditorItem.this.columnEditor );
            }
        } ) );

        // The first row has no field above it, so it gets an empty placeholder under the same id,
        // keeping the markup slot filled.
        if ( this.index > 0 )
        {
            this.addOrReplace( ( Component ) WicketStage.getStage().getComponentProvider().buildInteraction( InteractionComponentType.IMAGEBUTTON, null, ButtonKey.UP, ( ClickProcessor & Serializable ) ( aRefresh ) ->
            {
                // Swaps the field with the one before it in the session's current order, found by
                // name. With fields [a, b, c], moving c up finds index 2 and previous field b, and
                // stores the order [a, c, b].
                final List< String > aFieldNames = WicketSession.getSession().getFieldNames( this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName() );
                final int index = aFieldNames.indexOf( this.fieldName );
                final String previousField = aFieldNames.get( index - 1 );
                aFieldNames.set( index, previousField );
                aFieldNames.set( index - 1, this.fieldName );
                userPreferences.getModelPreferences().setOrder( this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName(), aFieldNames );
                WicketSession.getSession().updateUserPreferences( userPreferences );
                try
                {
                    this.columnEditor.buildFieldChoices();
                }
                catch ( final Exception e )
                {

                    Util.logError( ColumnEditorItem.logger, e );
                }
                aRefresh.add( this.columnEditor );
            } ).buildComponent( "order-up", null ) );
        }
        else
        {
            this.addOrReplace( WicketStage.getStage().getComponentProvider().buildEmpty( "order-up" ) );
        }
        // The last row, whose index equals size minus one, gets an empty placeholder instead of a
        // move-down button.
        if ( this.index < this.columnEditor.getFieldNames().size() - 1 )
        {
            this.addOrReplace( ( Component ) WicketStage.getStage().getComponentProvider().buildInteraction( InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DOWN, ( ClickProcessor & Serializable ) ( aRefresh ) ->
            {
                // Mirrors the move-up swap using the following field. With [a, b, c], moving a
                // down finds index 0 and next field b, and stores [b, a, c].
                final List< String > aFieldNames = WicketSession.getSession().getFieldNames( this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName() );
                final int index = aFieldNames.indexOf( this.fieldName );
                final String nextField = aFieldNames.get( index + 1 );
                aFieldNames.set( index, nextField );
                aFieldNames.set( index + 1, this.fieldName );
                userPreferences.getModelPreferences().setOrder( this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName(), aFieldNames );
                WicketSession.getSession().updateUserPreferences( userPreferences );
                try
                {
                    this.columnEditor.buildFieldChoices();
                }
                catch ( final Exception e )
                {

                    Util.logError( ColumnEditorItem.logger, e );
                }
                aRefresh.add( this.columnEditor );
            } ).buildComponent( "order-down", null ) );
        }
        else
        {
            this.addOrReplace( WicketStage.getStage().getComponentProvider().buildEmpty( "order-down" ) );
        }

        // The heading text comes from the label provider for the session language and entity, not
        // from the raw field name.
        this.addOrReplace( WicketStage.getStage().getComponentProvider().buildTitle( "field-name", WicketStage.getStage().getLabelProvider().getFieldName( WicketSession.getSession().getLanguage(), this.columnEditor.getEntityName(), aFieldName ) ) );
    }
}
