/*
 * Builds the Wicket component for a whole interaction tree. The result is a container in the
 * requested orientation holding first the top-level interactions, then the top-level nodes, each
 * node built in the menu type given to the constructor. A part with nothing in it is left out, so
 * an empty list yields an empty container. createNode makes Wicket-typed nodes bound to this list.
 */
package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionNode;
import com.taldevia.applicationui.interaction.InteractionNodeList;
import com.taldevia.applicationui.interaction.MenuType;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class WicketInteractionNodeList extends InteractionNodeList<Component> {

    public WicketInteractionNodeList(MenuType aMenuType) {
        super(aMenuType);
    }

    @Override
    public WicketInteractionNode createNode(String aKey) {
        return new WicketInteractionNode(this, aKey);
    }

    @Override
    public Component buildComponent(String aComponentId, Orientation anOrientation) throws Exception {
        ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer(aComponentId, anOrientation);

        Component anInteractionListComponent = buildInteractionListComponent("interaction-list", anOrientation);
        // The helpers return null for an empty or null list, and that part is skipped rather than
        // added.
        if (anInteractionListComponent != null) {
            aComponentList.addComponent(anInteractionListComponent);
        }

        Component aNodeListComponent = buildNodeListComponent("node-list", anOrientation);
        if (aNodeListComponent != null) {
            aComponentList.addComponent(aNodeListComponent);
        }

        return aComponentList;
    }

    private Component buildInteractionListComponent(String aComponentId, Orientation anOrientation) throws Exception {
        ArrayList<IInteraction<Component>> anInteractionList = getInteractionList();
        if (!Util.isEmptyOrNullCollection(anInteractionList)) {
            // A single interaction is returned bare under the caller's id, with no wrapping
            // container. With two or more, each goes into a new container and takes the id
            // "interaction".
            if (anInteractionList.size() == 1) {
                return anInteractionList.get(0).buildComponent(aComponentId);
            } else {
                ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer(aComponentId, anOrientation);
                for (IInteraction<Component> anInteraction : anInteractionList) {
                    Component anInteractionComponent = anInteraction.buildComponent("interaction");
                    aComponentList.addComponent(anInteractionComponent);
                }
                return aComponentList;
            }
        } else {
            return null;
        }
    }

    private Component buildNodeListComponent(String aComponentId, Orientation anOrientation) throws Exception {
        ArrayList<InteractionNode<Component>> aNodeList = getNodeList();
        if (!Util.isEmptyOrNullCollection(aNodeList)) {
            if (aNodeList.size() == 1) {
                // Example: one top-level node with menu type TREE gives a TreeItem whose own id is
                // "node-list". Three nodes give a "node-list" container holding three TreeItems
                // with id "node".
                return aNodeList.get(0).buildComponent(aComponentId, getMenuType());
            } else {
                ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer(aComponentId, anOrientation);
                for (InteractionNode<Component> aNode : aNodeList) {
                    Component aNodeComponent = aNode.buildComponent("node", getMenuType());
                    aComponentList.addComponent(aNodeComponent);
                }
                return aComponentList;
            }
        } else {
            return null;
        }
    }

}
