/*
 * Checks that every navigation from a view reaches the scene as one call with the matching route.
 * The stage is built first, with a bean provider that answers every call with a navigator whose
 * createViewParameters gives TestViewParameters. The key route is expected to carry that class.
 * Dynamic proxies record each scene call with its first argument, so the test can read back the
 * route of each navigation.
 */
package com.taldevia.applicationui.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.taldevia.applicationui.bean.IUIBeanProvider;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.navigation.parameter.TestViewParameters;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationui.session.IUISessionWrapper;
import com.taldevia.applicationui.stage.UIStage;
import com.taldevia.applicationui.view.TestView;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewProcessor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewNavigatorTest {

	/**
	 * Builds a dynamic proxy of aType. Every method call appends the method name and its first
	 * argument (null when the call has no arguments) to aCalls, then returns aResult. aResult must
	 * fit the return type of every method invoked on the proxy.
	 */
	private static <T> T proxy(Class<T> aType, List<Object[]> aCalls, Object aResult) {
		return aType.cast(Proxy.newProxyInstance(aType.getClassLoader(), new Class<?>[] {aType}, (aProxy, aMethod, anArgs) -> {
			aCalls.add(new Object[] {aMethod.getName(), anArgs != null ? anArgs[0] : null});
			return aResult;
		}));
	}

	private static class TestStage extends UIStage<UIView, String> {
		private final IUIBeanProvider<UIView, String> beanProvider;

		@SuppressWarnings("unchecked")
		TestStage(Navigator<UIView> aNavigator) {
			// Every method of this provider returns the navigator, whatever it is asked; its
			// recorded calls are not read.
			beanProvider = proxy(IUIBeanProvider.class, new ArrayList<Object[]>(), aNavigator);
		}

		protected IUIBeanProvider<UIView, String> createBeanProvider() { return beanProvider; }
		public IUISessionWrapper getSession() { return null; }
		public UIView createLoggedHomeView() { return null; }
		public UIView createUnloggedHomeView() { return null; }
	}

	@Test
	public void everyNavigationEndsInTheSceneOfTheView() throws Exception {
		new TestStage(new Navigator<UIView>() {
			private static final long serialVersionUID = 1L;

			public IViewParameters<?> createViewParameters() {
				return new TestViewParameters();
			}
		});
		List<Object[]> aSceneCalls = new ArrayList<Object[]>();
		TestView aView = new TestView();
		// The processor proxy answers every call with the scene proxy, and only scene calls are
		// kept, so aSceneCalls gets one entry per navigation that reaches the scene.
		aView.processor = proxy(ViewProcessor.class, new ArrayList<Object[]>(), proxy(Scene.class, aSceneCalls, null));
		TestView aDestination = new TestView();

		aView.getViewNavigator().navigateToKey("view.x");
		aView.getViewNavigator().navigateToDestination(aDestination);
		aView.getViewNavigator().navigateToRoot();

		// Three navigations give three scene calls in order: a parameters route for the key, a
		// view route for the destination, then navigateToRoot with the source view itself.
		assertEquals(3, aSceneCalls.size());
		ViewParametersRoute<?> aParametersRoute = (ViewParametersRoute<?>) aSceneCalls.get(0)[1];
		assertSame(aView, aParametersRoute.getSource());
		assertEquals("view.x", aParametersRoute.getViewParameters().getViewIdentifier());
		assertEquals(TestViewParameters.class, aParametersRoute.getViewParameters().getClass());
		ViewRoute<?> aViewRoute = (ViewRoute<?>) aSceneCalls.get(1)[1];
		assertSame(aView, aViewRoute.getSource());
		assertSame(aDestination, aViewRoute.getView());
		assertEquals("navigateToRoot", aSceneCalls.get(2)[0]);
		assertSame(aView, aSceneCalls.get(2)[1]);
	}
}
