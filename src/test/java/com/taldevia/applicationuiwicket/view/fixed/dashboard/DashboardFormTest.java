/*
 * Opens the home page once per expected button and clicks that button's link in the dashboard
 * grid, checking that no error is reported and that the scene then shows the list view of the
 * matching entity. aCells and anEntities are parallel arrays: the i-th grid cell must lead to
 * view.entity.<i-th entity>.list. Restarting from the home page puts each click on a fresh
 * dashboard.
 */
package com.taldevia.applicationuiwicket.view.fixed.dashboard;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The logged home: one button per root entity the user is allowed, three to a row, each opening
 * the entity's list.
 */
public class DashboardFormTest {

	private WicketTester tester;

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	@Test
	public void eachButtonOpensTheListOfItsEntity() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// Paths are row id, cols and column id in the grid's repeaters; the fourth button sits
		// under a different row id than the first three.
		String[] aCells = {"1:cols:2", "1:cols:3", "1:cols:4", "5:cols:6"};
		String[] anEntities = {"contact", "firm", "product", "project"};
		for (int i = 0; i < aCells.length; i++) {
			tester.startPage(tester.getApplication().getHomePage());
			assertEquals(DashboardForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
			tester.clickLink("page-center:content:viewContainer:form:form-content:grid:" + aCells[i] + ":type:link", true);
			tester.assertNoErrorMessage();
			assertEquals("view.entity." + anEntities[i] + ".list", ((WicketScene) tester.getLastRenderedPage()).getView().getViewIdentifier());
		}
		WicketSession.getSession().logout();
	}

}
