/*
 * Menu node that holds a list of child menus and renders them under its own content. The tree
 * constructor walks an InteractionTree recursively: a child with children becomes a nested
 * BranchMenu, a leaf becomes a SheetMenu. The content-only constructor plus addSheetMenu and
 * addBranchMenu build the same structure by hand. Children are only recorded until init runs; init
 * initialises each child and attaches them in a repeating list.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationui.interaction.InteractionTree;
import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.RepeatingView;

public class BranchMenu extends AbstractMenu
{
	private static final long	serialVersionUID	= 1L;

	private final List<AbstractMenu> childMenus=new ArrayList<AbstractMenu>();
	
	/**
	 * Only the root receives aPosition; every nested menu's content is built with a null position.
	 * The same click data is shared down the whole tree.
	 */
	public BranchMenu(String aComponentId,InteractionPosition aPosition,InteractionTree<Component, List<Component>> anInteractionTree,List<Component> aClickData) throws Exception
	{
		super(aComponentId,
				WicketStage
					.getStage()
						.getComponentProvider()
							.buildInteractionTreeContent(AbstractMenu.COMPONENTID_CONTENT,aPosition,anInteractionTree,aClickData));
		
		if(anInteractionTree.hasChild())
		{
			for(InteractionTree<Component, List<Component>> aChild:anInteractionTree.getChilds())
			{
				if(aChild.hasChild())
				{
					BranchMenu aBranchMenu=new BranchMenu(AbstractMenu.COMPONENTID_CONTENT,null,aChild,aClickData);
					addMenu(aBranchMenu);
				}
				else
				{
					SheetMenu aSheetMenu=new SheetMenu(AbstractMenu.COMPONENTID_CONTENT,
														WicketStage
															.getStage()
																.getComponentProvider()
																	.buildInteractionTreeContent(AbstractMenu.COMPONENTID_CONTENT,null,aChild,aClickData));
					addMenu(aSheetMenu);
				}
			}			
		}
	}
	
	public BranchMenu(String aComponentId,Component aContent)
	{
		super(aComponentId,aContent);
	}

	/**
	 * Only records the child; it is attached when init runs, so children added after init never
	 * appear.
	 */
	public void addMenu(AbstractMenu aMenu)
	{
		childMenus.add(aMenu);
	}

	public SheetMenu addSheetMenu(Component aContent)
	{
		SheetMenu aSheetMenu=new SheetMenu(AbstractMenu.COMPONENTID_CONTENT,aContent);
		addMenu(aSheetMenu);
		return aSheetMenu;
	}

	public BranchMenu addBranchMenu(Component aContent)
	{
		BranchMenu aBranchMenu=new BranchMenu(AbstractMenu.COMPONENTID_CONTENT,aContent);
		addMenu(aBranchMenu);
		return aBranchMenu;
	}

	/**
	 * Builds the overflow image and child list after the content container from super.init.
	 */
	@Override
	public void init()
	{
		super.init();

		WicketStage.getStage().getComponentProvider().addChild(this,WicketStage.getStage().getImageProvider().buildImageComponent("overflow-image",ButtonKey.OVERFLOW));
		
		final RepeatingView aComponentIteration=new RepeatingView("child-menu-list");
		
		// add each child menu within a container
		for(AbstractMenu aChildMenu:childMenus)
		{
			// Each child builds its own subtree here, so one init call on the root initialises the
			// whole tree.
			aChildMenu.init();
			aComponentIteration
				.add(new Container(aComponentIteration.newChildId(),aChildMenu));
		}
		// With no children the list is hidden. The field is never null, so this hinges only on
		// emptiness.
		aComponentIteration.setVisible(!CollectionUtil.isEmptyOrNull(childMenus));
		WicketStage.getStage().getComponentProvider().addChild(this,aComponentIteration);		
	}
}
