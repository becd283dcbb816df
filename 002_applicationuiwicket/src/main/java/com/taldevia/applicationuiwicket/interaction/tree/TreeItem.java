/*
 * Renders one item of a collapsible tree as a Wicket panel, linked to its parent and its children.
 * Each item gets a unique id, which names a small script function and the element ids of its "+"
 * and "-" buttons and its hidden child list. Clicking either button calls that function, which
 * shows or hides the list and swaps the buttons. Items are built top-down through addMenu, which
 * fixes each child's index in call order. init on the root then attaches all children depth-first
 * and hides the buttons on leaves, and getStatusList draws the guide lines from each item's level
 * and its ancestors' isLast state.
 */
package com.taldevia.applicationuiwicket.interaction.tree;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.interaction.tree.status.Status;
import com.taldevia.applicationuiwicket.interaction.tree.status.TreeStatus1;
import com.taldevia.applicationuiwicket.interaction.tree.status.TreeStatus3;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;

public class TreeItem extends WicketPanel implements ITreeItem {

    private static final long serialVersionUID = 1L;

    /* Constants --------------------------------------------------------------*/

    public static final String COMPONENT_ID = "menu";

    // Keeps the id unique for items built within the same millisecond
    private static final AtomicLong ID_COUNTER = new AtomicLong();

    /**
     * Null only for a root; getLevel, getLevelPath, isLast and the status lines all walk this
     * chain upward.
     */
    private final TreeItem parentMenu;

    /**
     * Position among the parent's children, taken from the parent's child count when addMenu ran;
     * 0 for a root.
     */
    private final int index;
    private final String id;

    private final Component javascript;
    private final Component open;
    private final Component close;
    /**
     * Built with the fields before the constructor body runs, but attached to the panel only in
     * init, so no child shows until then.
     */
    private final ComponentList componentMenuList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("child-menu-list", Orientation.VERTICAL);
    private final ArrayList<TreeItem> menuList = new ArrayList<>();

    public TreeItem(String aComponentId, Component aMenuContent) {
        this(aComponentId, null, 0, aMenuContent);
    }

    public TreeItem(String aComponentId, TreeItem aParentMenu, int anIndex, Component aMenuContent) {
        super(aComponentId);
        // parentMenu and index must be set before the id line, because getLevelPath reads both.
        parentMenu = aParentMenu;
        index = anIndex;
        // Built before the script and attribute ids because all of them embed it. Example: third
        // child of a root gives "<millis>_<counter>_0_0_1_2". It holds only digits and underscores,
        // so it is usable in a script function name.
        id = Calendar.getInstance().getTimeInMillis() + "_" + ID_COUNTER.incrementAndGet() + "_" + getLevelPath();
        javascript = WicketStage.getStage().getComponentProvider().buildText("javascript", buildJavaScriptCode());
        // Wicket's HTML escaping is turned off for this text so the generated script is written
        // out exactly as built.
        javascript.setEscapeModelStrings(false);
        open = WicketStage.getStage().getComponentProvider().buildTitle("open", "+");
        close = WicketStage.getStage().getComponentProvider().buildTitle("close", "-");
        // Both buttons call the same toggle function; the "open_", "close_" and "content_" ids are
        // the element names that function looks up.
        open.add(AttributeModifier.replace("id", "open_" + id));
        open.add(AttributeModifier.replace("onclick", "openCloseBox_" + id + "();"));
        open.add(AttributeModifier.append("style", ";cursor:pointer;font-size:20px;width:20px;border-radius: 3px;border: 1px solid grey"));
        close.add(AttributeModifier.replace("id", "close_" + id));
        close.add(AttributeModifier.replace("onclick", "openCloseBox_" + id + "();"));
        // The "-" button and the child list start hidden, so every item first renders collapsed
        // with "+" showing.
        close.add(AttributeModifier.append("style", ";cursor:pointer;font-size:20px;width:20px;border-radius: 3px;display:none;border: 1px solid grey"));
        componentMenuList.add(AttributeModifier.replace("id", "content_" + id));
        componentMenuList.add(AttributeModifier.replace("style", "display:none"));
        WicketStage.getStage().getComponentProvider().addChild(this, javascript);
        WicketStage.getStage().getComponentProvider().addChild(this, open);
        WicketStage.getStage().getComponentProvider().addChild(this, close);
        WicketStage.getStage().getComponentProvider().addChild(this, new Container("menu-content", aMenuContent));
    }

    //--- Status --------------------------------------------------------------

    public ComponentList getStatusList(String aComponentId) throws Exception {
        // Le container des status
        ComponentList aStatusList = WicketStage.getStage().getComponentProvider().buildEmptyContainer(aComponentId, Orientation.HORIZONTAL);
        // A root gets only the TreeStatus3 cell, and a level-1 item gets TreeStatus1 then
        // TreeStatus3. A level-3 item first gets two ancestor columns, for its ancestors at levels
        // 1 and 2, and then those same two cells.
        if (getLevel() > 0) {
            // On boucle sur le nombre de niveau - 1
            for (int i = 0; i < getLevel() -1; i++) {
                ITreeItem aParent = getParentItem();
                if (aParent != null) {
                    // Le nombre de retour au parent
                    for (int j = 0; j < (getLevel() - 2) - i; j++) {
                        aParent = aParent.getParentItem();
                    }
                }
                // Ad hoc status
                // The ancestor's column goes on down only while siblings follow it.
                if (aParent != null && !aParent.isLast()) {
                    if (aParent.getLevel() - 1 == i) {
                        aStatusList.addComponent(new Status("status", "treestatus_y"));
                    } else {
                        aStatusList.addComponent(new Status("status", "treestatus_empty"));
                    }
                } else {
                    aStatusList.addComponent(new Status("status", "treestatus_empty"));
                }
            }
            aStatusList.addComponent(new TreeStatus1("status", this));
        }
        aStatusList.addComponent(new TreeStatus3("status", this));
        return aStatusList;
    }

    /**
     * @return Le path du menu.
     */
    public String getLevelPath() {
        // Each ancestor prefixes its own level_index pair, so the path reads from the root down to
        // this item.
        String aPath = getLevel() + "_" + getIndex();
        if (parentMenu != null) {
            aPath = parentMenu.getLevelPath() + "_" + aPath;
        }
        return aPath;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getLevel() {
        if (getParentItem() != null) {
            return getParentItem().getLevel() + 1;
        }
        return 0;
    }

    /**
     * The new child's index is the count before adding, so children get 0, 1, 2 in call order.
     * Because isLast compares against the current count, a child's isLast answer is only final
     * once all its siblings have been added.
     */
    public TreeItem addMenu(Component aMenuContent) {
        TreeItem aMenu = new TreeItem(COMPONENT_ID, this, menuList.size(), aMenuContent);
        menuList.add(aMenu);
        return aMenu;
    }

    public void init() {
        // Leaves get no script and no buttons, since they have nothing to open.
        javascript.setVisible(!Util.isEmptyOrNullCollection(menuList));
        open.setVisible(!Util.isEmptyOrNullCollection(menuList));
        close.setVisible(!Util.isEmptyOrNullCollection(menuList));
        // Children are inited before they are added, so the whole subtree is set up depth-first.
        // Only children present at this moment enter the list, so init has to run after the last
        // addMenu.
        for (int i = 0; i < menuList.size(); i++) {
            TreeItem aChildMenu = menuList.get(i);
            aChildMenu.init();
            componentMenuList.addComponent(aChildMenu);
        }
        WicketStage.getStage().getComponentProvider().addChild(this, componentMenuList);
    }

    @Override
    public boolean hasChild() {
        return !Util.isEmptyOrNullCollection(menuList);
    }

    /**
     * @return Le code JS de ce composant
     */
    private String buildJavaScriptCode() {
        StringBuilder buffer = new StringBuilder();
        // There is one function per item, named by its id, so items on one page never share toggle
        // state.
        buffer.append("\n\tfunction openCloseBox_" + id + "() ");
        buffer.append("\n\t{");
        buffer.append("\n\t\tvar box = document.getElementById(\"content_" + id + "\");");
        buffer.append("\n\t\tvar boxOpen = document.getElementById(\"open_" + id + "\");");
        buffer.append("\n\t\tvar boxClose = document.getElementById(\"close_" + id + "\");");
        // The first click works because the constructor set display:none inline, which is what
        // box.style.display reads. A hidden list is then shown with "-" visible; otherwise it is
        // hidden again with "+" visible.
        buffer.append("\n\t\tif( box.style.display == \"none\" )");
        buffer.append("\n\t\t{");
        buffer.append("\n\t\t\tbox.style.display = \"block\";");
        buffer.append("\n\t\t\tboxOpen.style.display = \"none\";");
        buffer.append("\n\t\t\tboxClose.style.display = \"block\";");
        buffer.append("\n\t\t}");
        buffer.append("\n\t\telse");
        buffer.append("\n\t\t{");
        buffer.append("\n\t\t\tbox.style.display = \"none\";");
        buffer.append("\n\t\t\tboxOpen.style.display = \"block\";");
        buffer.append("\n\t\t\tboxClose.style.display = \"none\";");
        buffer.append("\n\t\t}");
        buffer.append("\n\t}");
        return buffer.toString();
    }

    @Override
    public int getChildCount() {
        return menuList.size();
    }

    @Override
    public ITreeItem getParentItem() {
        return parentMenu;
    }

    @Override
    public boolean isChild() {
        return getParentItem() != null;
    }

    @Override
    public boolean isLast() {
        if (getParentItem() != null) {
            // The root always counts as last. A child counts as last when it is its parent's final
            // child.
            if (getParentItem().getChildCount() == getIndex() + 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

}
