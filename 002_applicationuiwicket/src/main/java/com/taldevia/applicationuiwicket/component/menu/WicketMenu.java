/*
 * Defines header menu entries as button interactions placed in the page header. The first three
 * constructors build a click processor that asks the view's navigator to navigate to the
 * destination key. They differ in whether a button key, a path or both are passed on. The last two
 * take a click processor supplied by the caller instead.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.interaction.WicketInteraction;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class WicketMenu extends WicketInteraction {

	private static final long serialVersionUID = 1L;

	/**
	 * The anonymous processor keeps aView and aDestination and ignores the refresh list, so a
	 * click only navigates.
	 */
	public WicketMenu(final IWicketView aView, ButtonKey aKey, final String aDestination) throws Exception {
		super(InteractionComponentType.BUTTON, InteractionPosition.PAGE_HEADER, aKey, new WicketClickProcessor () {

			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception {
				aView.getViewNavigator().navigateToKey(aDestination);
			}
			
		});
	}
	
	public WicketMenu(final IWicketView aView, ButtonKey aKey, String aPath, final String aDestination) throws Exception {
		super(InteractionComponentType.BUTTON, InteractionPosition.PAGE_HEADER, aKey, aPath, new WicketClickProcessor () {

			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception {
				aView.getViewNavigator().navigateToKey(aDestination);
			}
			
		});
	}
	
	public WicketMenu(final IWicketView aView, String aPath, final String aDestination) throws Exception {
		super(InteractionComponentType.BUTTON, InteractionPosition.PAGE_HEADER, aPath, new WicketClickProcessor () {

			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception {
				aView.getViewNavigator().navigateToKey(aDestination);
			}
			
		});
	}
	
	public WicketMenu(ButtonKey aKey, String aPath, WicketClickProcessor aProcessor) throws Exception {
		super(InteractionComponentType.BUTTON, InteractionPosition.PAGE_HEADER, aKey, aPath, aProcessor);
	}
	
	public WicketMenu(String aPath, WicketClickProcessor aProcessor) throws Exception {
		// Passes null for the button key, unlike the path-only navigation constructor, which calls
		// a different super constructor that takes no key.
		super(InteractionComponentType.BUTTON, InteractionPosition.PAGE_HEADER, null, aPath, aProcessor);
	}
	
}
