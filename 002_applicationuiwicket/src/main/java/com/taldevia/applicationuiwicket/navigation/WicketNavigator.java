package com.taldevia.applicationuiwicket.navigation;

import com.taldevia.applicationui.navigation.Navigator;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.WicketViewProvider;

import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean "navigator". View parameters are kept in Wicket page parameters.
 */
@Component("navigator")
public class WicketNavigator extends Navigator<IWicketView> {

	private static final long serialVersionUID = 1L;

	@Override
	public WicketViewParameters createViewParameters() {
		return new WicketViewParameters();
	}

	/**
	 * The "viewProvider" bean, which serves both the registration and the building of views.
	 */
	@Override
	public WicketViewProvider getViewProvider() {
		return (WicketViewProvider) super.getViewProvider();
	}
}
