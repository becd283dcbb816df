/*
 * Gathers the application's name, description and API URL together with the providers that build
 * its views, view parameters, navigation, components, images, labels and resources. The two type
 * parameters tie these together: the view provider and navigator share VIEW, while the component
 * and image providers share COMPONENT, so one implementation fixes both types for the whole UI.
 */
package com.taldevia.applicationui.bean;

import com.taldevia.applicationui.component.ComponentProvider;
import com.taldevia.applicationui.image.ImageProvider;
import com.taldevia.applicationui.label.LabelProvider;
import com.taldevia.applicationui.navigation.Navigator;
import com.taldevia.applicationui.resource.ResourceProvider;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewParameterProvider;
import com.taldevia.applicationui.view.ViewProvider;

/**
 * Gives the application settings and the providers of the UI.
 */
public interface IUIBeanProvider<VIEW extends UIView, COMPONENT> {

	String getApplicationName();

	String getApplicationDescription();

	/**
	 * The base URL of the REST API.
	 */
	String getApplicationApiUrl();

	ViewProvider<VIEW> getViewProvider();

	ViewParameterProvider getViewParameterProvider();

	Navigator<VIEW> getNavigator();

	ComponentProvider<COMPONENT> getComponentProvider();

	ImageProvider<COMPONENT> getImageProvider();

	LabelProvider getLabelProvider();

	ResourceProvider getResourceProvider();

}
