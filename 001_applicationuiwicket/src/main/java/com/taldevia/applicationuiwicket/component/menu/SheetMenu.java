/*
 * Leaf menu: it shows its content like any menu and adds an Empty component where a branch menu
 * shows an overflow image.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;

public class SheetMenu extends AbstractMenu
{
	private static final long	serialVersionUID	= 1L;

	public SheetMenu(String aComponentId,Component aContent)
	{
		super(aComponentId,aContent);
	}
	
	/**
	 * The Empty fills the "overflow-image" id the shared markup expects, with no image for a leaf.
	 */
	@Override
	public void init()
	{
		super.init();
		WicketStage.getStage().getComponentProvider().addChild(this,new Empty("overflow-image"));
	}
}
