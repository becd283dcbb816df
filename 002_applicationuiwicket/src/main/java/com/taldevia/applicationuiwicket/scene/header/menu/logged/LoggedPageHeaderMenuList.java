/*
 * Header menu list holding a single menu, the logout entry of the connected user, built for the
 * given view.
 */
package com.taldevia.applicationuiwicket.scene.header.menu.logged;

import com.taldevia.applicationuiwicket.component.menu.WicketMenuList;
import com.taldevia.applicationuiwicket.scene.header.menu.userconnected.TopMenu_UserConnected_Logout;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class LoggedPageHeaderMenuList extends WicketMenuList 
{

	private static final long serialVersionUID = 1L;

	public LoggedPageHeaderMenuList(final IWicketView aView) throws Exception 
	{
		super();
		addMenu(new TopMenu_UserConnected_Logout(aView));
	}
		
}
