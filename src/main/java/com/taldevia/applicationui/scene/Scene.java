package com.taldevia.applicationui.scene;

import com.taldevia.applicationui.navigation.UIRoute;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewProcessor;

/**
 * The page that shows a view, with its menu, drawer, header, center and footer; the navigations of
 * its view end here.
 */
public interface Scene<VIEW extends UIView, COMPONENT> {

	ViewProcessor<VIEW, COMPONENT> getViewProcessor();

	COMPONENT getMenu();

	COMPONENT getDrawer();

	COMPONENT getHeader();

	COMPONENT getCenter();

	COMPONENT getFooter();

	/**
	 * Goes to the home page.
	 */
	void navigateToRoot(VIEW aSourceView) throws Exception;

	/**
	 * Goes where the route leads.
	 */
	void navigateTo(UIRoute<VIEW> aRoute) throws Exception;

}
