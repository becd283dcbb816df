package com.taldevia.applicationuiwicket;

import com.taldevia.applicationuiwicket.scene.WicketScene;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The home page of a visitor: the scene with the unlogged home view and the workflow's unlogged
 * page transitions.
 */
public class HomePageTest {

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
	public void homePageShowsTheUnloggedHome() {
		tester.startPage(tester.getApplication().getHomePage());
		tester.assertRenderedPage(WicketScene.class);
		tester.assertNoErrorMessage();
		tester.assertContains("Default login:test@test.com");
		tester.assertContains("Demo");
	}

}
