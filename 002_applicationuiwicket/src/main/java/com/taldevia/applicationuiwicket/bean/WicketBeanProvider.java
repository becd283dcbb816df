/*
 * Spring bean registered as "beanProvider" that gives the Wicket UI its application settings and
 * its collaborating providers through the IUIBeanProvider interface. Three strings come from
 * property placeholders, and seven providers are injected by bean name. The getters only hand back
 * what Spring injected; they do no lookup or creation of their own. The generic arguments fix the
 * view type to IWicketView and the widget type to Wicket's Component, so each provider that
 * returns components works with Wicket components.
 */
package com.taldevia.applicationuiwicket.bean;

import com.taldevia.applicationui.bean.IUIBeanProvider;
import com.taldevia.applicationui.component.ComponentProvider;
import com.taldevia.applicationui.image.ImageProvider;
import com.taldevia.applicationui.label.LabelProvider;
import com.taldevia.applicationui.navigation.Navigator;
import com.taldevia.applicationui.resource.ResourceProvider;
import com.taldevia.applicationui.view.ViewParameterProvider;
import com.taldevia.applicationui.view.ViewProvider;
import com.taldevia.applicationuiwicket.view.IWicketView;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("beanProvider")
public class WicketBeanProvider implements IUIBeanProvider<IWicketView,org.apache.wicket.Component> {

	/**
	 * Filled by Spring from the application.name property; the null initializer only matters if
	 * the bean is used before injection has run.
	 */
	@Value("${application.name}")
	private String applicationName=null;
	
	@Value("${application.description}")
	private String applicationDescription=null;

	@Value("${application.apiurl}")
	private String applicationApiUrl=null;

	/**
	 * Injected by bean name, not by type, so a bean with exactly this name must exist in the
	 * context; the injected bean also has to fit the declared generic type.
	 */
	@Resource(name="viewProvider")
	private ViewProvider<IWicketView> viewProvider;

	@Resource(name="viewParameterProvider")
	private ViewParameterProvider viewParameterProvider;

	@Resource(name="navigator")
	private Navigator<IWicketView> navigator=null;

	@Resource(name="componentProvider")
	private ComponentProvider<org.apache.wicket.Component> componentProvider=null;
	
	@Resource(name="imageProvider")
	private ImageProvider<org.apache.wicket.Component> imageProvider=null;

	@Resource(name="labelProvider")
	private LabelProvider labelProvider=null;

	@Resource(name="resourceProvider")
	private ResourceProvider resourceProvider=null;
	
	/**
	 * All getters return the injected field as it is, so a field that was never injected comes
	 * back as null.
	 */
	@Override
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public String getApplicationDescription() {
		return this.applicationDescription;
	}

	@Override
	public String getApplicationApiUrl() {
		return this.applicationApiUrl;
	}

	@Override
	public ViewProvider<IWicketView> getViewProvider() {
		return this.viewProvider;
	}

	@Override
	public ViewParameterProvider getViewParameterProvider() {
		return this.viewParameterProvider;
	}

	@Override
	public Navigator<IWicketView> getNavigator() {
		return this.navigator;
	}

	@Override
	public ComponentProvider<org.apache.wicket.Component> getComponentProvider() {
		return this.componentProvider;
	}

	@Override
	public ImageProvider<org.apache.wicket.Component> getImageProvider() {
		return this.imageProvider;
	}

	@Override
	public LabelProvider getLabelProvider() {
		return this.labelProvider;
	}

	@Override
	public ResourceProvider getResourceProvider() {
		return this.resourceProvider;
	}
}
