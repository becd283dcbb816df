/*
 * Renders one row's action cell in an entity list: a vertical list of image buttons for display,
 * edit and delete, plus an empty horizontal list named "supply-button-list". The constructor only
 * stores the view and the entity, so a subclass must call init() once after construction to build
 * the children. init() asks createButtonList() for the buttons, and that method asks the can…
 * checks and the build… hooks, which subclasses may override. Each button, when clicked, calls the
 * view's navigator with the entity's name and id.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class ActionCell extends WicketPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * View whose navigator every button in this cell uses; it is also handed to the static
     * builders.
     */
    private final IWicketView currentForm;
    /**
     * Entity of the row; its name and id are the navigation target of every button.
     */
    private final FrontendEntity object;

    protected ActionCell( String aComponentId, IWicketView aCurrentForm, FrontendEntity anObject ) throws Exception
    {
        // init() is not called here, so a subclass can finish its own setup before the overridable
        // hooks run.
        super( aComponentId );
        currentForm = aCurrentForm;
        object = anObject;
    }

    protected void init() throws Exception
    {
        // Buttons stack vertically under the markup id "button-list"; every button gets the same
        // child id "interaction" inside it.
        ComponentList aButtonComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( "button-list", Orientation.VERTICAL );
        ArrayList< IWicketInteraction > aButtonList = createButtonList();
        // The guard covers an override of createButtonList() that returns null or an empty list;
        // the container is then still added, with no buttons in it.
        if ( !Util.isEmptyOrNullCollection( aButtonList ) )
        {
            for ( IWicketInteraction aButton : aButtonList )
            {
                aButtonComponentList.addComponent( aButton.buildComponent( "interaction" ) );
            }
        }

        // The "supply-button-list" container is added empty, after the buttons, and nothing in
        // this class fills it.
        WicketStage.getStage().getComponentProvider().addChild( this, aButtonComponentList );
        ComponentList aSupplyButtonComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( "supply-button-list", Orientation.HORIZONTAL );
        WicketStage.getStage().getComponentProvider().addChild( this, aSupplyButtonComponentList );
    }

    public IWicketView getCurrentForm()
    {
        return currentForm;
    }

    public FrontendEntity getObject()
    {
        return object;
    }

    /**
     * Buttons come in a fixed order: display, edit, delete. A button is left out when its can…
     * check is false or its builder returns null. For example, if canEdit() is false, the list
     * holds display and then delete.
     */
    protected ArrayList<IWicketInteraction> createButtonList() throws Exception
    {
        ArrayList<IWicketInteraction> aButtonList = new ArrayList<>();

        if ( canDisplay() )
        {
            IWicketInteraction anInteraction = buildDisplayLink();
            if ( anInteraction != null )
            {
                aButtonList.add( anInteraction );
            }
        }
        if ( canEdit() )
        {
            IWicketInteraction anInteraction = buildEditLink();
            if ( anInteraction != null )
            {
                aButtonList.add( anInteraction );
            }
        }
        if ( canDelete() )
        {
            IWicketInteraction anInteraction = buildDeleteLink();
            if ( anInteraction != null )
            {
                aButtonList.add( anInteraction );
            }
        }

        return aButtonList;
    }

    /**
     * Always true here; a subclass overrides this check, or canEdit() and canDelete(), to hide a
     * button.
     */
    protected boolean canDisplay()
    {
        return true;
    }

    protected boolean canEdit()
    {
        return true;
    }

    protected boolean canDelete()
    {
        return true;
    }

    /**
     * Instance hooks pass the stored view and entity to the public static builders, so other code
     * can build the same buttons without a cell.
     */
    protected IWicketInteraction buildDisplayLink() throws Exception
    {
        return buildDisplayLink( currentForm, object );
    }

    protected IWicketInteraction buildEditLink() throws Exception
    {
        return buildEditLink( currentForm, object );
    }

    protected IWicketInteraction buildDeleteLink() throws Exception
    {
        return buildDeleteLink( currentForm, object );
    }

    /**
     * Builds an image button keyed DISPLAY. Clicking it opens the display view for the entity,
     * looked up by name and id, and adds nothing to the refresh list.
     */
    public static IWicketInteraction buildDisplayLink( IWicketView aCurrentForm, FrontendEntity anObject ) throws Exception
    {
        return WicketStage.getStage().getComponentProvider().buildInteraction( InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DISPLAY, new WicketClickProcessor()
        {
            // A fixed serialVersionUID keeps the serialized form of the anonymous processor
            // stable, since the component keeps it and the view and entity it captures.
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick( ArrayList< Component > aRefresh ) throws Exception
            {
                aCurrentForm.getViewNavigator().navigateToDisplay( anObject.getEntityName(), anObject.getEntityId() );
            }
        } );
    }

    /**
     * The same as the display button, keyed EDIT, and it goes to the edit view.
     */
    public static IWicketInteraction buildEditLink( IWicketView aCurrentForm, FrontendEntity anObject ) throws Exception
    {
        return WicketStage.getStage().getComponentProvider().buildInteraction( InteractionComponentType.IMAGEBUTTON, null, ButtonKey.EDIT, new WicketClickProcessor()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick( ArrayList< Component > aRefresh ) throws Exception
            {
                aCurrentForm.getViewNavigator().navigateToEdit( anObject.getEntityName(), anObject.getEntityId() );
            }
        } );
    }

    /**
     * The same as the display button, keyed DELETE. It only goes to the delete view; the entity is
     * not deleted on click.
     */
    public static IWicketInteraction buildDeleteLink( IWicketView aCurrentForm, FrontendEntity anObject ) throws Exception
    {
        return WicketStage.getStage().getComponentProvider().buildInteraction( InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DELETE, new WicketClickProcessor()
        {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick( ArrayList< Component > aRefresh ) throws Exception
            {
                aCurrentForm.getViewNavigator().navigateToDelete( anObject.getEntityName(), anObject.getEntityId() );
            }
        } );
    }
}
