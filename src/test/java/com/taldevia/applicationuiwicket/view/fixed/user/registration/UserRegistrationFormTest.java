/*
 * Fills the registration view's field list and submits it. It checks the success view, that the
 * session is then logged in as the new user, and that a later application start can log in with
 * the same login and password. A second test submits an invalid login with no password and checks
 * both field-named error messages. Each test starts its own tester, so tearDown destroys whichever
 * one is current.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The registration of a visitor: the new user is stored, the session logged in with it and the
 * success message shown; the user can log in again in a later session. A refusal names the field.
 */
public class UserRegistrationFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	@Test
	public void registrationLogsTheNewUserIn() throws Exception {
		// Started in the test rather than in a setUp method, because this test replaces the tester
		// with a second application start.
		tester = TestApplication.start();
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.registration"));
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// the fields of UserRegistrationView.EDITABLE_FIELD: login, password, first name, last name
		aForm.setValue("form-content:type:fields:list:1:field:value:value:input", "ann.lee@test.com");
		aForm.setValue("form-content:type:fields:list:2:field:value:value:input", "secret");
		aForm.setValue("form-content:type:fields:list:3:field:value:value:input", "Ann");
		aForm.setValue("form-content:type:fields:list:4:field:value:value:input", "Lee");
		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		assertEquals(SuccessMessageForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContains("Votre compte est créé.");
		assertTrue(WicketSession.getSession().isLogged());
		assertEquals("Ann", WicketSession.getSession().getUser().getFirstName());
		// The first tester is destroyed before another start, so the login below shows that the
		// user was stored and not only held by this session; tearDown destroys the second tester.
		tester.destroy();

		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("ann.lee@test.com"), "secret");
		assertTrue(WicketSession.getSession().isLogged());
	}

	@Test
	public void refusalsNameTheField() throws Exception {
		tester = TestApplication.start();
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.registration"));
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// Only the login is set, and to a value that is not an email address, so validation
		// refuses the login format and the missing password in one submit.
		aForm.setValue("form-content:type:fields:list:1:field:value:value:input", "ann.lee");
		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		// The check compares the whole list of error messages, so the first and last names left
		// empty raise no message of their own.
		tester.assertErrorMessages("The value of 'Identifiant' is not a valid email address.", "'Mot de passe' is required.");
	}

}
