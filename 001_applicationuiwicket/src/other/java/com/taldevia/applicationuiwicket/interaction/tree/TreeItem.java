/*
 * Builds a collapsible tree menu on a Wicket panel. Each item holds its own content, a "+"/"-"
 * button pair and an inline script that shows or hides its child list in the browser, all tied
 * together by an id unique to the item. Children are created only through addMenu, which records
 * the parent and the child's index. init must then run on the root after the whole tree is built:
 * it recursively decides whether the toggle is shown and attaches the child items. getStatusList
 * uses level, the parent chain and isLast to build the row of connector pieces drawn in front of
 * an item.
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
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;

public class TreeItem extends WicketPanel implements ITreeItem
{
	private static final long serialVersionUID = 1L;
	/**
	 * Every child created by addMenu uses this component id.
	 */
	public static final String COMPONENT_ID = "menu";

	// Keeps the id unique for items built within the same millisecond
	private static final AtomicLong ID_COUNTER = new AtomicLong();

	/**
	 * Null only for a root; the level is derived from this chain on each call and is not stored.
	 */
	private final TreeItem parentMenu;
	/**
	 * The position among the parent's children, taken from the parent's child count at the moment
	 * addMenu runs; isLast compares it with that count.
	 */
	private final int index;
	private final String id;
	private final Component javascript;
	private final Component open;
	private final Component close;
	private final ComponentList componentMenuList;
	private final ArrayList<TreeItem> menuList;

	public TreeItem( final String aComponentId, Component aMenuContent )
	{
		this( aComponentId, null, 0, aMenuContent );
	}

	public TreeItem( final String aComponentId, TreeItem aParentMenu, final int anIndex, Component aMenuContent )
	{
		super( aComponentId );

		// The child container stays empty until init runs, and it starts hidden with display:none.
		componentMenuList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( "child-menu-list", Orientation.VERTICAL );
		menuList = new ArrayList<TreeItem>();

		parentMenu = aParentMenu;
		index = anIndex;
		// Must come after parentMenu and index are set, because getLevelPath reads both. Example:
		// a root gives "0_0", its second child "0_0_1_1", and that child's first child
		// "0_0_1_1_2_0". The time and a counter, for items built within one millisecond, are added
		// in front.
		id = Calendar.getInstance().getTimeInMillis() + "_" + ID_COUNTER.incrementAndGet() + "_" + getLevelPath();

		javascript = WicketStage.getStage().getComponentProvider().buildText( "javascript", buildJavaScriptCode() );
		// Escaping is turned off so that the script text is written raw instead of as escaped
		// characters.
		javascript.setEscapeModelStrings( false );

		// Both buttons call the same toggle function. Because close starts with display:none, a
		// new item shows "+" while collapsed.
		open = WicketStage.getStage().getComponentProvider().buildTitle( "open", "+" );
		close = WicketStage.getStage().getComponentProvider().buildTitle( "close", "-" );

		open.add( AttributeModifier.replace( "id", "open_" + id ) );
		open.add( AttributeModifier.replace( "onclick", "openCloseBox_" + id + "();" ) );
		// The style is appended with a leading ";" so it extends any style the button already has.
		open.add( AttributeModifier.append( "style", ";cursor:pointer;font-size:20px;width:20px;border-radius: 3px;border: 1px solid grey" ) );

		close.add( AttributeModifier.replace( "id", "close_" + id ) );
		close.add( AttributeModifier.replace( "onclick", "openCloseBox_" + id + "();" ) );
		close.add( AttributeModifier.append( "style", ";cursor:pointer;font-size:20px;width:20px;border-radius: 3px;display:none;border: 1px solid grey" ) );

		// The "content_" id lets the script find this container by element id.
		componentMenuList.add( AttributeModifier.replace( "id", "content_" + id ) );
		componentMenuList.add( AttributeModifier.replace( "style", "display:none" ) );

		WicketStage.getStage().getComponentProvider().addChild( this, javascript );
		WicketStage.getStage().getComponentProvider().addChild( this, open );
		WicketStage.getStage().getComponentProvider().addChild( this, close );
		WicketStage.getStage().getComponentProvider().addChild( this, new Container( "menu-content", aMenuContent ) );
	}

	public ComponentList getStatusList( final String aComponentId ) throws Exception
	{
		// Example: a root gets only a TreeStatus3. An item at level 3 gets two column pieces, then
		// a TreeStatus1, then a TreeStatus3.
		final ComponentList aStatusList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( aComponentId, Orientation.HORIZONTAL );

		if( getLevel() > 0 )
		{
			for( int i = 0; i < getLevel() - 1; i++ )
			{
				ITreeItem aParent = getParentItem();

				if( aParent != null )
				{
					// Column i climbs from the parent by level-2-i further steps, so it reaches
					// the ancestor at level i+1. For a level-3 item, column 0 climbs one step from
					// the level-2 parent to the level-1 ancestor, and column 1 uses the parent
					// itself.
					for( int j = 0; j < getLevel() - 2 - i; j++ )
					{
						aParent = aParent.getParentItem();
					}
				}

				// The ancestor's column goes on down only while siblings follow it.
				if( aParent != null && !aParent.isLast() )
				{
					if( aParent.getLevel() - 1 == i )
					{
						aStatusList.addComponent( new Status( "status", "treestatus_y" ) );
					}
					else
					{
						aStatusList.addComponent( new Status( "status", "treestatus_empty" ) );
					}
				}
				else
				{
					aStatusList.addComponent( new Status( "status", "treestatus_empty" ) );
				}
			}

			aStatusList.addComponent( new TreeStatus1( "status", this ) );
		}

		aStatusList.addComponent( new TreeStatus3( "status", this ) );

		return aStatusList;
	}

	public String getLevelPath()
	{
		// Recursion puts the parent's path in front, so the cost of building the path grows with
		// the item's depth.
		String aPath = getLevel() + "_" + getIndex();

		if( parentMenu != null )
		{
			aPath = parentMenu.getLevelPath() + "_" + aPath;
		}

		return aPath;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public int getLevel()
	{
		// The level is recomputed up the parent chain on each call; a root has level 0.
		if( getParentItem() != null )
		{
			return getParentItem().getLevel() + 1;
		}

		return 0;
	}

	public TreeItem addMenu( Component aMenuContent )
	{
		// The index is the size before the add, so children are numbered 0, 1, 2 in the order they
		// were added. The child is built with its parent already set, so its id includes the
		// parent's path.
		final TreeItem aMenu = new TreeItem( COMPONENT_ID, this, menuList.size(), aMenuContent );
		menuList.add( aMenu );

		return aMenu;
	}

	public void init()
	{
		// The script and both buttons are shown only when the item has children, so a leaf shows
		// just its content.
		javascript.setVisible( !CollectionUtil.isEmptyOrNull( menuList ) );
		open.setVisible( !CollectionUtil.isEmptyOrNull( menuList ) );
		close.setVisible( !CollectionUtil.isEmptyOrNull( menuList ) );

		for( int i = 0; i < menuList.size(); i++ )
		{
			final TreeItem aChildMenu = menuList.get( i );

			// Each child is initialised before it is added, so every subtree is complete
			// depth-first before it joins this item's list.
			aChildMenu.init();

			componentMenuList.addComponent( aChildMenu );
		}

		// The child container is attached only here, so an item is not complete until init has
		// run.
		WicketStage.getStage().getComponentProvider().addChild( this, componentMenuList );
	}

	@Override
	public boolean hasChild()
	{
		return !CollectionUtil.isEmptyOrNull( menuList );
	}

	// Toggles the child list and swaps the open/close buttons on the client side
	private String buildJavaScriptCode()
	{
		StringBuilder buffer = new StringBuilder();

		// The function name and the three element ids all use the item's id, so each item's script
		// toggles only its own elements.
		buffer.append( "\n\tfunction openCloseBox_" + id + "() " );
		buffer.append( "\n\t{" );
		buffer.append( "\n\t\tvar box = document.getElementById(\"content_" + id + "\");" );
		buffer.append( "\n\t\tvar boxOpen = document.getElementById(\"open_" + id + "\");" );
		buffer.append( "\n\t\tvar boxClose = document.getElementById(\"close_" + id + "\");" );

		// The content starts with display:none, so the first click opens it.
		buffer.append( "\n\t\tif( box.style.display == \"none\" )" );
		buffer.append( "\n\t\t{" );
		buffer.append( "\n\t\t\tbox.style.display = \"block\";" );
		buffer.append( "\n\t\t\tboxOpen.style.display = \"none\";" );
		buffer.append( "\n\t\t\tboxClose.style.display = \"block\";" );
		buffer.append( "\n\t\t}" );

		buffer.append( "\n\t\telse" );
		buffer.append( "\n\t\t{" );
		buffer.append( "\n\t\t\tbox.style.display = \"none\";" );
		buffer.append( "\n\t\t\tboxOpen.style.display = \"block\";" );
		buffer.append( "\n\t\t\tboxClose.style.display = \"none\";" );
		buffer.append( "\n\t\t}" );

		buffer.append( "\n\t}" );

		return buffer.toString();
	}

	@Override
	public int getChildCount()
	{
		return menuList.size();
	}

	@Override
	public ITreeItem getParentItem()
	{
		return parentMenu;
	}

	@Override
	public boolean isChild()
	{
		return getParentItem() != null;
	}

	@Override
	public boolean isLast()
	{
		// Example: under a parent with three children, the item at index 2 gives 3 == 2 + 1, so it
		// is last.
		if( getParentItem() != null )
		{
			// Last when it is its parent's final child
			if( getParentItem().getChildCount() == getIndex() + 1 )
			{
				return true;
			}

			return false;
		}

		// A root has no siblings and always counts as last.
		return true;
	}
}
