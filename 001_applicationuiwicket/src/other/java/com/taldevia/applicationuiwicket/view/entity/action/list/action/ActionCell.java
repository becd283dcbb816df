/*
 * Builds the action panel for one entity row in a list. init asks createButtonList for display,
 * edit and delete image buttons, stacks them in a vertical container, and then adds a second,
 * horizontal container that stays empty. Each button's click handler calls the owning view's
 * navigator with the row entity's name and id. Subclasses shape a row by overriding the can*
 * checks or the no-argument build*Link hooks. The static builders create the same buttons without
 * needing a cell.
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
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class ActionCell extends WicketPanel {
    private static final long serialVersionUID = 1L;

    /**
     * View whose navigator receives every click. It is passed to each link builder together with
     * object.
     */
    private final IWicketView currentForm;
    private final FrontendEntity object;

    /**
     * Stores the view and the entity only. The constructor does not call init, so the cell has no
     * child components until init runs.
     */
    protected ActionCell(String aComponentId, IWicketView aCurrentForm, FrontendEntity anObject) throws Exception {
        super(aComponentId);
        currentForm = aCurrentForm;
        object = anObject;
    }

    protected void init() throws Exception {
        
        // Buttons go into this vertical container in the order createButtonList returns them:
        // display, then edit, then delete.
        ComponentList aButtonComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("button-list", Orientation.VERTICAL);
        ArrayList<IWicketInteraction> aButtonList = createButtonList();
        // A null or empty button list leaves the container empty, but the container is still added
        // to the cell below.
        if(!CollectionUtil.isEmptyOrNull(aButtonList)) {
            for(IWicketInteraction aButton : aButtonList) {
                aButtonComponentList.addComponent(aButton.buildComponent("interaction"));
            }
        }
        // The button container is added before the supply container, so the cell's children appear
        // in that order.
        WicketStage.getStage().getComponentProvider().addChild(this, aButtonComponentList);
        
        // Container for additional buttons, left empty here
        ComponentList aSupplyButtonComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("supply-button-list", Orientation.HORIZONTAL);
        WicketStage.getStage().getComponentProvider().addChild(this, aSupplyButtonComponentList);
    }
    
    public IWicketView getCurrentForm() {
        return currentForm;
    }
    
    public FrontendEntity getObject() {
        return object;
    }

    protected ArrayList<IWicketInteraction> createButtonList() throws Exception {
        ArrayList<IWicketInteraction> aButtonList = new ArrayList<IWicketInteraction>();
        // An action is appended only when its can* check passes and its builder returns non-null.
        // Overriding either one can therefore drop a button. With the defaults, all three buttons
        // appear.
        if(canDisplay()) {
            IWicketInteraction anInteraction = buildDisplayLink();
            if(anInteraction != null) {
                aButtonList.add(anInteraction);
            }
        }
        
        if(canEdit()) {
            IWicketInteraction anInteraction = buildEditLink();
            if(anInteraction != null) {
                aButtonList.add(anInteraction);
            }
        }

        if(canDelete()) {
            IWicketInteraction anInteraction = buildDeleteLink();
            if(anInteraction != null) {
                aButtonList.add(anInteraction);
            }
        }
        return aButtonList;
    }
    
    /**
     * All three checks return true by default. Override one to hide that button for this row.
     */
    protected boolean canDisplay() {
        return true;
    }

    protected boolean canEdit() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /**
     * These instance hooks forward to the static builders with this cell's view and entity.
     * Override a hook to substitute another interaction, or return null to leave that button out.
     */
    protected IWicketInteraction buildDisplayLink() throws Exception {
        return buildDisplayLink(currentForm, object);
    }
    protected IWicketInteraction buildEditLink() throws Exception {
        return buildEditLink(currentForm, object);
    }
    protected IWicketInteraction buildDeleteLink() throws Exception {
        return buildDeleteLink(currentForm, object);
    }
    
    public static IWicketInteraction buildDisplayLink(IWicketView aCurrentForm, FrontendEntity anObject) throws Exception {
        // The click handler adds nothing to aRefresh. Its only effect is a call to
        // navigateToDisplay.
        return WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DISPLAY, new WicketClickProcessor() {
            private static final long serialVersionUID = 1L;
            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception {
                // The entity's name and id are read when the button is clicked, not when it is
                // built.
                aCurrentForm.getViewNavigator().navigateToDisplay(anObject.getEntityName(), anObject.getEntityId());
            }
        });
    }

    /**
     * Same shape as the display builder, but the click calls navigateToEdit.
     */
    public static IWicketInteraction buildEditLink(IWicketView aCurrentForm, FrontendEntity anObject) throws Exception {
        return WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.EDIT, new WicketClickProcessor() {
            private static final long serialVersionUID = 1L;
            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception {
                aCurrentForm.getViewNavigator().navigateToEdit(anObject.getEntityName(), anObject.getEntityId());
            }
        });
    }
    /**
     * The handler only navigates to the delete screen for the entity. This method removes nothing
     * itself.
     */
    public static IWicketInteraction buildDeleteLink(IWicketView aCurrentForm, FrontendEntity anObject) throws Exception {
        return WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DELETE, new WicketClickProcessor() {
            private static final long serialVersionUID = 1L;
            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception {
                aCurrentForm.getViewNavigator().navigateToDelete(anObject.getEntityName(), anObject.getEntityId());
            }
        });
    }

}
