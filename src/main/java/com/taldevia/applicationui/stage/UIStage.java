/*
 * Keeps one reachable stage in a static field that each constructor overwrites, and builds one
 * bean provider per stage on demand through createBeanProvider. Every bean accessor, from the
 * navigator to the application API URL, asks getBeanProvider, so the provider is created on first
 * use by any of them or by staticInitialize. A subclass supplies the session and the logged and
 * unlogged home views.
 */
package com.taldevia.applicationui.stage;

import com.taldevia.applicationui.bean.IUIBeanProvider;
import com.taldevia.applicationui.component.ComponentProvider;
import com.taldevia.applicationui.image.ImageProvider;
import com.taldevia.applicationui.label.LabelProvider;
import com.taldevia.applicationui.navigation.Navigator;
import com.taldevia.applicationui.session.IUISessionWrapper;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewParameterProvider;
import com.taldevia.applicationui.view.ViewProvider;

/**
 * The stage of the application: the one instance is the last one created (the Spring bean
 * "stage"). It hands out what its bean provider gives.
 */
public abstract class UIStage<VIEW extends UIView, COMPONENT> {

	//==========================================================================
	private static volatile UIStage<?, ?> stage = null;
	//==========================================================================
	private IUIBeanProvider<VIEW, COMPONENT> beanProvider = null;
	//==========================================================================

	//==========================================================================
	protected UIStage() {
		// The stage is published before the subclass constructor finishes, so getStage can return
		// an object that is still being built.
		stage = this;
	}
	//==========================================================================

	//==========================================================================
	/**
	 * The stage, or null before it is created.
	 */
	public static UIStage<?, ?> getStage() {
		return stage;
	}

	/**
	 * Resolves the bean provider of the stage.
	 */
	public static void staticInitialize() throws Exception {
		// Must follow the creation of a stage; with none, stage is null and this throws
		// NullPointerException. It only forces the provider to be built now rather than on the
		// first bean access.
		stage.getBeanProvider();
	}

	/**
	 * Gives the bean provider; called when it is first needed, since it may be null before.
	 */
	protected abstract IUIBeanProvider<VIEW, COMPONENT> createBeanProvider();

	protected final IUIBeanProvider<VIEW, COMPONENT> getBeanProvider() {
		if (beanProvider == null) {
			// Only a non-null result is cached, so a null from createBeanProvider makes the next
			// access call it again.
			beanProvider = createBeanProvider();
		}
		return beanProvider;
	}
	//==========================================================================

	//==========================================================================
	//Beans
	//==========================================================================

	//==========================================================================
	public Navigator<VIEW> getNavigator() {
		// Each getter below reads through getBeanProvider, so none of them works until
		// createBeanProvider can return a provider.
		return getBeanProvider().getNavigator();
	}

	public ComponentProvider<COMPONENT> getComponentProvider() {
		return getBeanProvider().getComponentProvider();
	}

	public ImageProvider<COMPONENT> getImageProvider() {
		return getBeanProvider().getImageProvider();
	}

	public LabelProvider getLabelProvider() {
		return getBeanProvider().getLabelProvider();
	}

	public ViewProvider<VIEW> getViewProvider() {
		return getBeanProvider().getViewProvider();
	}

	public ViewParameterProvider getViewParameterProvider() {
		return getBeanProvider().getViewParameterProvider();
	}

	public String getApplicationName() {
		return getBeanProvider().getApplicationName();
	}

	public String getApplicationDescription() {
		return getBeanProvider().getApplicationDescription();
	}

	public String getApplicationApiUrl() {
		return getBeanProvider().getApplicationApiUrl();
	}
	//==========================================================================

	//==========================================================================
	//Application
	//==========================================================================

	//==========================================================================
	public abstract IUISessionWrapper getSession();

	public abstract VIEW createLoggedHomeView() throws Exception;

	public abstract VIEW createUnloggedHomeView() throws Exception;
	//==========================================================================
}
