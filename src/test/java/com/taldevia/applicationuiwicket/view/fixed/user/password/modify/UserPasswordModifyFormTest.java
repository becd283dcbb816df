/*
 * Drives the password modify view through WicketTester after registering a user with a RestClient
 * built from the application.apiurl system property and logging the session in as that user. The
 * form is submitted with a wrong current password, an unchanged new one and a mismatched
 * confirmation, then with valid input. The test then checks that only the new password logs in.
 * The modify helper renders the view, fills the three password inputs and clicks the bottom
 * interaction link. It returns the class of the view shown afterwards, which tells whether the
 * form was refused or moved on.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.password.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.dashboard.DashboardForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Password modify: the current password must match, the new one must differ from it and be
 * confirmed; the new password is the one of the next login.
 */
public class UserPasswordModifyFormTest {

	private static final String LOGIN = "password@test.com";

	private WicketTester tester;

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	private Class<?> modify(String anOldPassword, String aNewPassword, String aConfirmPassword) throws Exception {
		// The view parameter picks the view the scene shows; the component paths below are those
		// of that view's form and of the scene's bottom interaction bar.
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.password.modify"));
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		aForm.setValue("form-content:old-password-input", anOldPassword);
		aForm.setValue("form-content:new-password-input", aNewPassword);
		aForm.setValue("form-content:confirm-password-input", aConfirmPassword);
		// The second argument makes the click an Ajax one, which submits the form with the values
		// set above.
		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		// A class equal to UserPasswordModifyForm means the submit was refused and the view
		// stayed; any other class is the view the success led to.
		return ((WicketScene) tester.getLastRenderedPage()).getView().getClass();
	}

	@Test
	public void onlyTheRightCurrentPasswordChangesIt() throws Exception {
		RestClient aClient = new RestClient(System.getProperty("application.apiurl"));
		FrontendUserEntity aUser = aClient.createUser();
		// The fields are set in the user's JSON data before registration, so the stored password
		// is old-secret.
		aUser.getData().getJson().put("login", LOGIN).put("password", "old-secret").put("firstname", "Pat").put("lastname", "Word");
		aClient.registerUser(aUser);
		// Logs the tester's session in, so the views below run for this user.
		WicketSession.getSession().login(new Email(LOGIN), "old-secret");

		assertEquals(UserPasswordModifyForm.class, modify("wrong", "new-secret", "new-secret"));
		tester.assertErrorMessages("Mot de passe actuel incorrect.");
		// Feedback is cleared after each refused attempt, so the next assertErrorMessages sees
		// only that attempt's message.
		tester.clearFeedbackMessages();
		// The right current password does not pass on its own when the new one equals it.
		assertEquals(UserPasswordModifyForm.class, modify("old-secret", "old-secret", "old-secret"));
		tester.assertErrorMessages("Le nouveau mot de passe doit différer de l'actuel.");
		tester.clearFeedbackMessages();
		assertEquals(UserPasswordModifyForm.class, modify("old-secret", "new-secret", "other"));
		tester.assertErrorMessages("La confirmation diffère du nouveau mot de passe.");
		tester.clearFeedbackMessages();

		// Only this fourth attempt has the right current password, a different new one and a
		// matching confirmation, and it leads to the dashboard view.
		assertEquals(DashboardForm.class, modify("old-secret", "new-secret", "new-secret"));
		tester.assertNoErrorMessage();
		WicketSession.getSession().logout();
		// A successful login with the old password reaches fail(), whose AssertionError is not an
		// Exception and so escapes the catch below.
		try {
			WicketSession.getSession().login(new Email(LOGIN), "old-secret");
			fail();
		} catch (Exception e) {
			assertFalse(WicketSession.getSession().isLogged());
		}
		// The new password must log in; a refusal throws and fails the test, and the logout
		// afterwards ends the session's login.
		WicketSession.getSession().login(new Email(LOGIN), "new-secret");
		WicketSession.getSession().logout();
	}

}
