package com.taldevia.applicationui.navigation;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.stage.UIStage;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewProvider;

import java.io.Serializable;

/**
 * The navigator of the application: it gives the view provider and the view parameters of the UI.
 */
public abstract class Navigator<VIEW extends UIView> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================

	//==========================================================================
	/**
	 * The view provider of the stage.
	 */
	@SuppressWarnings("unchecked")
	public ViewProvider<VIEW> getViewProvider() {
		return (ViewProvider<VIEW>) UIStage.getStage().getViewProvider();
	}

	/**
	 * New empty view parameters of the UI.
	 */
	public abstract IViewParameters<?> createViewParameters();
	//==========================================================================
}
