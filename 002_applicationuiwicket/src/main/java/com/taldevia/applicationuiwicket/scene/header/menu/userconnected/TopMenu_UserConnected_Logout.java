/*
 * Logout menu entry keyed by ButtonKey.LOGOUT, whose click handler ends the current user's session
 * state and then sends the given view's navigator back to the root.
 */
package com.taldevia.applicationuiwicket.scene.header.menu.userconnected;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.menu.WicketMenu;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class TopMenu_UserConnected_Logout extends WicketMenu 
{
	private static final long serialVersionUID = 1L;

	public TopMenu_UserConnected_Logout(final IWicketView aView) throws Exception 
	{
		// The LOGOUT key is passed both as the key itself and as its string form.
		super(ButtonKey.LOGOUT, ButtonKey.LOGOUT.getKey(), new WicketClickProcessor()
				{  
					private static final long serialVersionUID = 1L;
	
					/*
					 * (non-Javadoc)
					 * @see com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor#onClick(java.util.ArrayList)
					 */
					@Override
					public void onClick(final ArrayList<Component> aRefresh) throws Exception 
					{
						// The logout runs before navigation, so the session is already unlogged
						// when the root view is reached.
						WicketSession.getSession().logout();
						aView.getViewNavigator().navigateToRoot();
					}
				});
	}
	
}
