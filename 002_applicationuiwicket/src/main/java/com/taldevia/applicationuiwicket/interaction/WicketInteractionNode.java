/*
 * Turns an interaction node and everything under it into either a Wicket menu or a collapsible
 * tree. The public buildComponent(String, MenuType) makes the top item, a RootMenu or a TreeItem,
 * with a translated header. It then fills that item with one entry per interaction of this node,
 * followed by one sub-item per child node, built recursively through the Menu or TreeItem
 * overloads. At every level interactions are added before child nodes, so plain actions sit above
 * sub-menus.
 */
package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionNode;
import com.taldevia.applicationui.interaction.MenuType;
import com.taldevia.applicationuiwicket.component.menu.Menu;
import com.taldevia.applicationuiwicket.component.menu.RootMenu;
import com.taldevia.applicationuiwicket.interaction.tree.TreeItem;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;

public class WicketInteractionNode extends InteractionNode<Component> {

    public WicketInteractionNode(WicketInteractionNodeList aRootNodeList, String aKey) {
        super(aRootNodeList, aKey);
    }

    //--- Menu

    public void buildComponent(TreeItem aParentTreeItem) throws Exception {
        // This is the recursive step for tree output. Its header shows the raw key, without the
        // label lookup and replacement used at the top. The child item is filled before returning,
        // so the top item's later init sees the whole subtree.
        Component aHeader = WicketStage.getStage().getComponentProvider().buildText("header", getKey());
        TreeItem aChildTreeItem = aParentTreeItem.addMenu(aHeader);
        buildInteractionListComponent(aChildTreeItem);
        buildNodeListComponent(aChildTreeItem);
    }

    public void buildComponent(Menu aParentMenuItem) throws Exception {
        // This is the menu counterpart of the TreeItem overload and mirrors it step for step.
        Component aHeader = WicketStage.getStage().getComponentProvider().buildText("header", getKey());
        Menu aChildMenuItem = aParentMenuItem.addMenu(aHeader);
        buildInteractionListComponent(aChildMenuItem);
        buildNodeListComponent(aChildMenuItem);
    }

    @Override
    public Component buildComponent(String aComponentId, MenuType aMenuType) throws Exception {
        String aLabel = getKey();
        // The key serves as the lookup key and as the third argument of the label lookup for the
        // session language. The result then goes through the session's replacement step before it
        // becomes the header text.
        aLabel = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), aLabel, aLabel);
        aLabel = WicketSession.getSession().processForReplacement(aLabel);
        Component aHeader = WicketStage.getStage().getComponentProvider().buildText("header", aLabel);
        switch (aMenuType) {
            case MENU:
                // Rmarque : on créé un RootMenu
                RootMenu aMenuItem = new RootMenu(aComponentId, aHeader);
                buildInteractionListComponent(aMenuItem);
                buildNodeListComponent(aMenuItem);
                // init comes after both fill loops so that it sees every child already added.
                aMenuItem.init();
                return aMenuItem;
            case TREE:
                TreeItem aTreeItem = new TreeItem(aComponentId, aHeader);
                buildInteractionListComponent(aTreeItem);
                buildNodeListComponent(aTreeItem);
                // For a TreeItem, init is what attaches the children and shows the toggle buttons,
                // so it must follow the fill loops.
                aTreeItem.init();
                return aTreeItem;
            default:
                // Any MenuType other than MENU or TREE fails the whole build instead of returning
                // nothing.
                throw new Exception("Unhandled menu type(" + aMenuType + ")");
        }
    }

    //--- Menu

    private void buildInteractionListComponent(Menu aParentMenuItem) throws Exception {
        for (IInteraction<Component> anInteraction : getInteractionList()) {
            aParentMenuItem.addMenu(anInteraction.buildComponent("interaction"));
        }
    }

    private void buildInteractionListComponent(TreeItem aParentTreeItem) throws Exception {
        for (IInteraction<Component> anInteraction : getInteractionList()) {
            aParentTreeItem.addMenu(anInteraction.buildComponent("interaction"));
        }
    }

    private void buildNodeListComponent(Menu aParentMenuItem) throws Exception {
        // The cast requires every child node to be a WicketInteractionNode; any other
        // InteractionNode subclass raises ClassCastException here.
        for (InteractionNode<Component> aNode : getNodeList()) {
            ((WicketInteractionNode) aNode).buildComponent(aParentMenuItem);
        }
    }

    private void buildNodeListComponent(TreeItem aParentTreeItem) throws Exception {
        for (InteractionNode<Component> aNode : getNodeList()) {
            ((WicketInteractionNode) aNode).buildComponent(aParentTreeItem);
        }
    }

}
