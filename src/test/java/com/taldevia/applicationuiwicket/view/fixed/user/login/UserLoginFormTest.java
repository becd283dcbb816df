/*
 * Runs the login view through a helper that opens it afresh, types a login and password, clicks
 * the login interaction and returns the class of the view shown next. One test expects the
 * dashboard and a logged session with the same login. The other tries a wrong password, which
 * leads to the failure message view, then an empty password, an empty login and a login that is no
 * e-mail, each keeping the login form and reporting exactly the one feedback message asserted.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.dashboard.DashboardForm;
import com.taldevia.applicationuiwicket.view.fixed.message.failure.FailureMessageForm;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The login screen: the right login and password reach the logged home; a wrong password shows
 * the failure message; an empty field or a login that is no e-mail stays on the form with its
 * feedback, which names the field.
 */
public class UserLoginFormTest {

	private WicketTester tester;

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	private Class<?> login(String aLogin, String aPassword) {
		// Each call restarts the page, so no earlier input carries over; feedback messages do
		// carry over, hence clearFeedbackMessages between the checks.
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.login"));
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		aForm.setValue("form-content:type:login-input:input", aLogin);
		aForm.setValue("form-content:type:password-input:input", aPassword);
		// the login button comes after the workflow's reset and registration buttons
		tester.clickLink("page-center:content:interactions-bottom:items:list:3:item:link", true);
		return ((WicketScene) tester.getLastRenderedPage()).getView().getClass();
	}

	@Test
	public void loginReachesTheLoggedHome() {
		assertEquals(DashboardForm.class, login("test@test.com", "test@test.com"));
		assertTrue(WicketSession.getSession().isLogged());
		// The login is compared through its text value.
		assertEquals("test@test.com", WicketSession.getSession().getUser().getLogin().getValue());
	}

	@Test
	public void failedLogins() {
		assertEquals(FailureMessageForm.class, login("test@test.com", "wrong"));
		tester.assertContains("Identifiant ou mot de passe incorrect.");
		assertFalse(WicketSession.getSession().isLogged());

		// An empty password fails the required check, and the view stays the login form.
		assertEquals(UserLoginForm.class, login("test@test.com", ""));
		tester.assertErrorMessages("'Mot de passe' is required.");
		// Cleared so that the next assertErrorMessages sees only the message of the next attempt.
		tester.clearFeedbackMessages();
		assertEquals(UserLoginForm.class, login("", "test@test.com"));
		tester.assertErrorMessages("'Identifiant' is required.");
		tester.clearFeedbackMessages();
		// test has no at sign or domain, so it is rejected as an e-mail address and the session
		// stays unlogged.
		assertEquals(UserLoginForm.class, login("test", "test@test.com"));
		tester.assertErrorMessages("The value of 'Identifiant' is not a valid email address.");
		assertFalse(WicketSession.getSession().isLogged());
	}

}
