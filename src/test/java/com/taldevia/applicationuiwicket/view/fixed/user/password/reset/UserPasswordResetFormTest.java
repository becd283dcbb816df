/*
 * Registers a user of its own through the session's user manager, then submits the password reset
 * view with that login. It checks that the success message view follows and that the old password
 * no longer logs in. The user is created, given a login and password and registered before the
 * page starts, so the reset has an account to act on.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.password.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.component.data.UserManager;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.password.Password;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The password reset of a visitor: the API resets the password of the login, and the success
 * message is shown.
 */
public class UserPasswordResetFormTest {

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
	public void resetReplacesThePassword() throws Exception {
		// a user of its own, so that the reset leaves the other tests' users alone
		UserManager aUserManager = WicketSession.getSession().getUserManager();
		FrontendUserEntity aUser = aUserManager.createUser();
		aUser.setLogin(new Email("reset@test.com"));
		aUser.getData().setPassword("password", new Password("old"));
		aUserManager.registerUser(aUser);

		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.password.reset"));
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// The login input sits under a type component, unlike the plain password inputs of the
		// modify form.
		aForm.setValue("form-content:type:login-input:input", "reset@test.com");
		// The second argument makes the link click an Ajax one, which submits the form.
		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		// The success message view means the form accepted the login and moved on.
		assertEquals(SuccessMessageForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContains("Un nouveau mot de passe vous a été envoyé.");
		try {
			// The old password must now be refused: the test reads the refusal from the exception
			// message's Unauthorized(401) prefix, and fail()'s AssertionError is not caught here.
			aUserManager.login(new Email("reset@test.com"), "old");
			fail("the old password still opens");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("Unauthorized(401)"));
		}
	}

}
