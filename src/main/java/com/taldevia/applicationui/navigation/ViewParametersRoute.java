/*
 * Carries a navigation whose destination is named by view parameters rather than by a built view.
 * ViewNavigator builds it for every key and entity navigation and hands it to the scene, which
 * reads the parameters back through getViewParameters.
 */
package com.taldevia.applicationui.navigation;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.view.UIView;

/**
 * A navigation to the view that parameters name.
 */
public class ViewParametersRoute<VIEW extends UIView> extends UIRoute<VIEW> {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final IViewParameters<?> viewParameters;
	//==========================================================================

	//==========================================================================
	public ViewParametersRoute(VIEW aSource, IViewParameters<?> aViewParameters) {
		// The source goes to UIRoute, which keeps it final.
		super(aSource);
		// Kept as given, not copied, so the route and the caller share the same parameters object.
		viewParameters = aViewParameters;
	}
	//==========================================================================

	//==========================================================================
	public IViewParameters<?> getViewParameters() {
		// Returns the same object passed to the constructor.
		return viewParameters;
	}
	//==========================================================================
}
