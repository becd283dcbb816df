/*
 * Menu list for the header shown before login; the constructor calls the no-argument base
 * constructor and does not use the given view.
 */
package com.taldevia.applicationuiwicket.scene.header.menu.unlogged;

import com.taldevia.applicationuiwicket.component.menu.WicketMenuList;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class UnloggedPageHeaderMenuList extends WicketMenuList 
{

	private static final long serialVersionUID = 1L;

	public UnloggedPageHeaderMenuList(final IWicketView aView) throws Exception 
	{
		super();
	}
		
}
