/*
 * Starts the whole Wicket application for each test and drives it as a visitor. The home page
 * renders as a WicketScene, each header link opens a view whose class is checked, and direct
 * requests for screens that need a login get the unlogged home view. Throughout, the session stays
 * unlogged.
 */
package com.taldevia.applicationuiwicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.home.unlogged.UnloggedHomeForm;
import com.taldevia.applicationuiwicket.view.fixed.legalnotice.LegalNoticeForm;
import com.taldevia.applicationuiwicket.view.fixed.user.login.UserLoginForm;
import com.taldevia.applicationuiwicket.view.fixed.user.registration.UserRegistrationForm;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The home page of a visitor: the scene with the unlogged home view and the workflow's unlogged
 * page transitions; a screen that needs a login gives the unlogged home.
 */
public class HomePageTest {

	/**
	 * A new tester for each test from TestApplication.start, destroyed in tearDown so each test
	 * starts on a new application.
	 */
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
	public void homePageShowsTheUnloggedHomeAndItsPageTransitions() {
		// The application's home page renders as the scene class itself.
		tester.startPage(tester.getApplication().getHomePage());
		tester.assertRenderedPage(WicketScene.class);
		tester.assertNoErrorMessage();
		tester.assertContains("Default login:test@test.com");
		tester.assertContains("Demo");
		// the header buttons in the workflow's order: home, login, registration, legal notice
		Class<?>[] aViewClasses = {UnloggedHomeForm.class, UserLoginForm.class, UserRegistrationForm.class, LegalNoticeForm.class};
		for (int i = 0; i < aViewClasses.length; i++) {
			// Header items are numbered from 1 in the component path, so item i+1 must open the
			// i-th expected view. Each click replaces the page, and the scene's current view is
			// read back.
			tester.clickLink("page-header:menu-list:items:list:" + (i + 1) + ":item:link");
			assertEquals(aViewClasses[i], ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		}
	}

	@Test
	public void aScreenThatNeedsALoginShowsTheUnloggedHome() {
		for (String aView : new String[] {"view.dashboard", "view.user.account.display", "view.entity.contact.list"}) {
			// The view is requested by its identifier through the "view" page parameter.
			tester.startPage(WicketScene.class, new PageParameters().add("view", aView));
			assertEquals(UnloggedHomeForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		}
		// None of these requests may have logged the session in.
		assertFalse(WicketSession.getSession().isLogged());
	}

}
