/*
 * Base of the navigation requests a view hands to its scene: it keeps only the view the navigation
 * starts from. Subclasses add the destination, either as view parameters or as a built view, and
 * the scene's navigateTo receives them.
 */
package com.taldevia.applicationui.navigation;

import com.taldevia.applicationui.view.UIView;

import java.io.Serializable;

/**
 * A navigation from a view, handed to the scene of the view.
 */
public abstract class UIRoute<VIEW extends UIView> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final VIEW source;
	//==========================================================================

	//==========================================================================
	protected UIRoute(VIEW aSource) {
		// Final and set only here, so the source of a route never changes after it is built.
		source = aSource;
	}
	//==========================================================================

	//==========================================================================
	/**
	 * The view the navigation starts from.
	 */
	public VIEW getSource() {
		// Lets the scene know which view asked for the navigation, whichever kind of destination
		// the subclass carries.
		return source;
	}
	//==========================================================================
}
