/*
 * Registers a user through the REST client, logs that user into the Wicket session and changes the
 * last name through the account display and edit views. The result is checked in three places: on
 * the page, in the session's user and through the API with the same client that registered the
 * user.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.account;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The account of the logged user: displayed, edited, saved through the user management API and
 * refreshed in the session.
 */
public class UserAccountFormTest {

	/**
	 * Serves as both the login and the password of the registered user.
	 */
	private static final String LOGIN = "account@test.com";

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
	public void anEditedAccountIsSavedAndRefreshedInTheSession() throws Exception {
		RestClient aClient = new RestClient(System.getProperty("application.apiurl"));
		FrontendUserEntity aUser = aClient.createUser();
		// The new user's JSON is filled in before registering; the last name starts as Old, so New
		// is a visible change.
		aUser.getData().getJson().put("login", LOGIN).put("password", LOGIN).put("firstname", "Ann").put("lastname", "Old");
		aClient.registerUser(aUser);
		WicketSession.getSession().login(new Email(LOGIN), LOGIN);

		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.user.account.display"));
		tester.assertContains("Ann");
		// the display's edit button, then the edit form's save button after its back button
		tester.clickLink("page-center:content:interactions-top:items:list:1:item:link", true);
		assertEquals(UserAccountEditForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// Field 2 of the edit form holds the last name, as the final assertions expect.
		aForm.setValue("form-content:type:fields:list:2:field:value:value:input", "New");
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertNoErrorMessage();

		assertEquals(UserAccountDisplayForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContains("New");
		// The session's user must carry the new name without a new login, and the API must return
		// it too.
		assertEquals("New", WicketSession.getSession().getUser().getLastName());
		assertEquals("New", aClient.retrieveUser().getLastName());
		WicketSession.getSession().logout();
	}

}
