/*
 * Checks that ViewProvider finds a registered class by identifier regardless of case. It picks a
 * constructor by the number and types of the given arguments, with null fitting a reference
 * parameter, and null or empty arguments select the no-argument constructor. Failures name the
 * unknown identifier or the class with no fitting constructor. An exception thrown by the
 * constructor itself comes out unchanged.
 */
package com.taldevia.applicationui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.applicationui.navigation.parameter.TestViewParameters;

import org.junit.Test;

public class ViewProviderTest {

	@Test
	public void matchesAndBuildsByTheArgumentsOfTheRegisteredClass() throws Exception {
		ViewProvider<UIView> aProvider = new ViewProvider<UIView>();
		aProvider.registerView("View.Test", TestView.class);
		TestViewParameters aParameters = new TestViewParameters();

		assertTrue(aProvider.matchesConstructorArgs("view.test", new Object[] {aParameters}));
		// The upper-case key still finds the class registered as View.Test, and a null argument
		// fits a one-argument constructor.
		assertTrue(aProvider.matchesConstructorArgs("VIEW.TEST", new Object[] {null}));
		assertFalse(aProvider.matchesConstructorArgs("view.test", new Object[] {Integer.valueOf(1)}));
		// Two arguments fit no TestView constructor, since each takes at most one.
		assertFalse(aProvider.matchesConstructorArgs("view.test", new Object[] {aParameters, aParameters}));
		assertFalse(aProvider.matchesConstructorArgs("view.other", new Object[] {aParameters}));

		assertSame(aParameters, ((TestView) aProvider.buildView("view.test", new Object[] {aParameters})).argument);
		assertNull(((TestView) aProvider.buildView("view.test", null)).argument);
		assertNull(((TestView) aProvider.buildView("view.test", new Object[0])).argument);
	}

	@Test
	public void buildingFailsWithTheReason() throws Exception {
		ViewProvider<UIView> aProvider = new ViewProvider<UIView>();
		aProvider.registerView("view.test", TestView.class);
		try {
			aProvider.buildView("view.other", null);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("view.other"));
		}
		try {
			// No TestView constructor takes an Integer, so the message names the class instead of
			// the identifier.
			aProvider.buildView("view.test", new Object[] {Integer.valueOf(1)});
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains(TestView.class.getName()));
		}
		// the failure of the view itself comes out as it is
		try {
			// The String argument selects the constructor that throws; the catch expects exactly
			// IllegalStateException with the message "broken".
			aProvider.buildView("view.test", new Object[] {"broken"});
			fail();
		} catch (IllegalStateException e) {
			assertEquals("broken", e.getMessage());
		}
	}
}
