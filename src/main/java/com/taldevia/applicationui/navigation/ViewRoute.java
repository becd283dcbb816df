/*
 * Carries a navigation to a view that already exists, alongside the view it starts from.
 * ViewNavigator builds it in navigateToDestination and hands it to the scene's navigateTo.
 */
package com.taldevia.applicationui.navigation;

import com.taldevia.applicationui.view.UIView;

/**
 * A navigation to a view already built.
 */
public class ViewRoute<VIEW extends UIView> extends UIRoute<VIEW> {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final VIEW view;
	//==========================================================================

	//==========================================================================
	public ViewRoute(VIEW aSource, VIEW aView) {
		// Source and destination share the type VIEW, so both belong to the same kind of scene.
		super(aSource);
		// Final: the destination of a route never changes after construction.
		view = aView;
	}
	//==========================================================================

	//==========================================================================
	/**
	 * The destination view.
	 */
	public VIEW getView() {
		return view;
	}
	//==========================================================================
}
