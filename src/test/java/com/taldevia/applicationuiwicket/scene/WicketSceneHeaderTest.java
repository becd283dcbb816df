/*
 * Drives the logged header of the running application. The session is logged in directly, each
 * header item is opened from the home page, and the view identifier of the scene is read back. The
 * page text shows which buttons or columns a user or an admin gets. The logout test reads the
 * session's API token by reflection and checks with a plain HTTP call that the API accepts it
 * before logout and refuses it after.
 */
package com.taldevia.applicationuiwicket.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The logged header: the logout menu, then the workflow's logged page transitions, of which the
 * security filter hides password modify (and, in the account screen, account edit) from admins,
 * and the users list from users.
 */
public class WicketSceneHeaderTest {

	private WicketTester tester;

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	/**
	 * Starts from the home page each time, so the index always counts in a fresh header. clickLink
	 * with true sends the click as an AJAX request, and the scene's current view gives the
	 * identifier.
	 */
	private String openHeaderItem(int anIndex) throws Exception {
		tester.startPage(tester.getApplication().getHomePage());
		tester.clickLink("page-header:menu-list:items:list:" + anIndex + ":item:link", true);
		tester.assertNoErrorMessage();
		return ((WicketScene) tester.getLastRenderedPage()).getView().getViewIdentifier();
	}

	@Test
	public void headerTransitionsOfAUserAndOfAnAdmin() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// Item 1 is logout, so the user's views start at item 2. With no users list for a user,
		// account display is item 8.
		String[] aViews = {"view.dashboard", "view.entity.contact.list", "view.entity.firm.list", "view.entity.product.list", "view.entity.project.list",
				"view.entity.category.list", "view.user.account.display", "view.user.password.modify", "view.legalnotice"};
		for (int i = 0; i < aViews.length; i++) {
			assertEquals(aViews[i], openHeaderItem(i + 2));
		}
		// the account screen of a user offers its edit and password buttons
		openHeaderItem(8);
		tester.assertContains("Modifier mon compte");
		tester.assertContains("Modifier le mot de passe");

		WicketSession.getSession().logout();
		// Logs out first, then logs in again as admin in the same session.
		WicketSession.getSession().login(new Email("admin@test.com"), "admin@test.com");
		// an admin alone has the users list, which shows no password column
		assertEquals("view.entity.user.list", openHeaderItem(7));
		// The admin's login must appear as the text of a page element in the list.
		tester.assertContains(">admin@test.com<");
		tester.assertContainsNot("Mot de passe");
		assertEquals("view.user.account.display", openHeaderItem(9));
		tester.assertContainsNot("Modifier mon compte");
		tester.assertContainsNot("Modifier le mot de passe");
		assertEquals("view.legalnotice", openHeaderItem(10));
		WicketSession.getSession().logout();
	}

	@Test
	public void logoutUnlogsTheSessionAndDropsItsToken() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// The token is read before logout, because the session drops it and the API check after
		// logout still needs it.
		String aToken = token();
		assertEquals(200, retrieveUserStatus(aToken));
		tester.startPage(tester.getApplication().getHomePage());
		// Item 1 of the logged header is the logout link.
		tester.clickLink("page-header:menu-list:items:list:1:item:link", true);
		assertFalse(WicketSession.getSession().isLogged());
		assertNull(WicketSession.getSession().getUser());
		tester.assertContains("Default login:test@test.com");
		// The token that worked before logout is now refused with 401.
		assertEquals(401, retrieveUserStatus(aToken));
	}

	/** The token the session's API client sends, read from its private field. */
	private static String token() throws Exception {
		// Reads the session's private apiClient field, then the authenticationToken field of that
		// client's runtime class; renaming either field breaks this test.
		Object aClient = field(WicketSession.getSession(), WicketSession.class, "apiClient");
		return (String) field(aClient, aClient.getClass(), "authenticationToken");
	}

	/**
	 * Looks the field up only on aClass itself, not its superclasses, and lifts Java access checks
	 * before reading it.
	 */
	private static Object field(Object anObject, Class<?> aClass, String aName) throws Exception {
		Field aField = aClass.getDeclaredField(aName);
		aField.setAccessible(true);
		return aField.get(anObject);
	}

	private static int retrieveUserStatus(String aToken) throws Exception {
		// Sends the token as a bearer token to retrieve-user; only the status code is read, to
		// tell whether the API still accepts the token.
		HttpURLConnection aConnection = (HttpURLConnection) new URL(System.getProperty("application.apiurl") + "/user-management/retrieve-user").openConnection();
		aConnection.setRequestProperty("Authorization", "Bearer " + aToken);
		return aConnection.getResponseCode();
	}

}
