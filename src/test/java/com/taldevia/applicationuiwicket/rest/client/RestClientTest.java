/*
 * Exercises RestClient end to end against ApiStub, which is started once for the class and stopped
 * after the last test. It covers login with user and role lookup, and a log that must never
 * mention a password. It also covers entity create, read, update and delete with the events they
 * leave, registration of a new user, and parsing of the model and workflow. Each test builds its
 * own clients from the stub's port.
 */
package com.taldevia.applicationuiwicket.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserRoleEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;
import com.taldevia.datatype.email.Email;
import com.taldevia.stub.ApiStub;
import com.taldevia.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RestClient against the API stand-in, started on a free port.
 */
public class RestClientTest {

	/**
	 * One stub for the whole class, started before the first test and stopped after the last.
	 */
	private static ApiStub stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = new ApiStub(0);
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	/**
	 * Opens a new client on the stub and logs it in. A failed login throws out of here, which the
	 * wrong-password case relies on.
	 */
	private static RestClient login(String aLogin, String aPassword) throws Exception {
		RestClient aClient = new RestClient("http://localhost:" + stub.getPort());
		aClient.login(new Email(aLogin), aPassword);
		return aClient;
	}

	/**
	 * Entity ids in array order, for membership checks.
	 */
	private static List<Integer> ids(FrontendEntity[] anEntities) {
		List<Integer> anIds = new ArrayList<Integer>();
		for (FrontendEntity anEntity : anEntities) {
			anIds.add(anEntity.getEntityId());
		}
		return anIds;
	}

	@Test
	public void testLoginUserAndRoles() throws Exception {
		RestClient aClient = new RestClient("http://localhost:" + stub.getPort());
		// login returns the user, and later calls on the same client, such as retrieveUser, act
		// for that login.
		FrontendUserEntity aUser = aClient.login(new Email("test@test.com"), "test@test.com");
		assertEquals("test@test.com", aUser.getLogin().getValue());
		assertEquals("Test", aClient.retrieveUser().getFirstName());
		List<? extends FrontendUserRoleEntity> aRoles = aClient.retrieveUserRoles();
		assertEquals(1, aRoles.size());
		assertTrue(aRoles.get(0).isUser());
		assertFalse(aRoles.get(0).isAdmin());
		// Roles follow the login: the admin account's first role is admin.
		assertTrue(login("admin@test.com", "admin@test.com").retrieveUserRoles().get(0).isAdmin());
		try {
			login("test@test.com", "wrong");
			fail();
		} catch (Exception e) {
			// The message must start with the status text and code; passing it to assertTrue shows
			// it on a mismatch.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Unauthorized(401)"));
		}
		aClient.logout();
	}

	@Test
	public void testNoPasswordInTheLog() throws Exception {
		List<String> aMessages = new ArrayList<String>();
		// Keeps the message of every record published to RestClient's logger.
		Handler aHandler = new Handler() {
			public void publish(LogRecord aRecord) {
				aMessages.add(aRecord.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		RestClient.logger.addHandler(aHandler);
		// The handler is removed in finally, so later tests do not feed it even when a call here
		// fails.
		try {
			// the login, then a user posted with its password
			RestClient aClient = login("test@test.com", "test@test.com");
			// Sends back the user just read; neither this call's log nor the login's may contain
			// the word password.
			aClient.updateUser(aClient.retrieveUser());
		} finally {
			RestClient.logger.removeHandler(aHandler);
		}
		// At least one record is required, or the loop below would pass on an empty log.
		assertFalse(aMessages.isEmpty());
		for (String aMessage : aMessages) {
			assertFalse(aMessage, aMessage.contains("password"));
		}
	}

	@Test
	public void testEntities() throws Exception {
		RestClient aClient = login("test@test.com", "test@test.com");
		// Model first, then FrontEndModel, in this order; getField below needs FrontEndModel.
		Model.initialize(aClient.getModel());
		FrontEndModel.initialize();
		// Timestamp taken before any change, so getLastEvents below includes this test's create,
		// update and delete.
		String aBefore = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");

		FrontendEntity aContact = aClient.add(new FrontendEntity(new JSONObject("{'entity':'contact','data':{'lastname':'Zed','firm':2}}")));
		Integer anId = aContact.getEntityId();
		assertEquals("contact", aContact.getEntityName());
		assertEquals("Zed", aClient.get("contact", anId).getData().getString("lastname"));
		assertTrue(ids(aClient.getAll("contact")).contains(anId));
		// The contact's firm field links it to firm 2, so it is among firm 2's children and not
		// firm 1's.
		assertTrue(ids(aClient.getChilds("firm", 2, "contacts")).contains(anId));
		assertFalse(ids(aClient.getChilds("firm", 1, "contacts")).contains(anId));
		// the parent lists its children in its child field
		Integer[] aChildIds = (Integer[]) FrontEndModel.getInstance().getField("firm", "contacts").getValue(aClient.get("firm", 2));
		assertTrue(List.of(aChildIds).contains(anId));
		// getUnique matches every given field and value pair, and here the field name lastName
		// finds the lastname value. When nothing matches, as on the next line, it returns null.
		assertEquals(anId, aClient.getUnique("contact", new String[] { "lastName", "firm" }, new Object[] { "Zed", 2 }).getEntityId());
		assertNull(aClient.getUnique("contact", new String[] { "lastName" }, new Object[] { "Nobody" }));

		// an entity with a stored id is updated
		aContact.getData().getJson().put("lastname", "Zoe");
		// add on an entity that already carries an id updates it and keeps that id.
		assertEquals(anId, aClient.add(aContact).getEntityId());
		assertEquals("Zoe", aClient.get("contact", anId).getData().getString("lastname"));

		aClient.delete("contact", anId);
		// get of a deleted id returns null, while a second delete throws with the entity name and
		// id in the message.
		assertNull(aClient.get("contact", anId));
		try {
			aClient.delete("contact", anId);
			fail();
		} catch (Exception e) {
			assertEquals("Unknown contact(" + anId + ")", e.getMessage());
		}

		List<String> anEvents = new ArrayList<String>();
		// Only events whose dataid is this contact's id are kept, so events of other tests since
		// aBefore do not count. They come back in the order create, update, delete.
		for (FrontendEntity anEvent : aClient.getLastEvents(aBefore)) {
			if (anId.equals(anEvent.getData().getInteger("dataid"))) {
				anEvents.add(anEvent.getData().getString("type"));
			}
		}
		assertEquals(List.of("CREATE", "UPDATE", "DELETE"), anEvents);
	}

	@Test
	public void testRegisterThenLogin() throws Exception {
		RestClient aClient = new RestClient("http://localhost:" + stub.getPort());
		// createUser gives a user object that is filled in here before registerUser sends it.
		FrontendUserEntity aUser = aClient.createUser();
		aUser.setLogin(new Email("new@test.com"));
		aUser.getData().getJson().put("password", "secret").put("firstname", "New");
		assertEquals("New", aClient.registerUser(aUser).getFirstName());
		// After registerUser, this same client answers for the new user, whose first role is the
		// user role.
		assertTrue(aClient.retrieveUserRoles().get(0).isUser());
		assertEquals("new@test.com", login("new@test.com", "secret").retrieveUser().getLogin().getValue());
		try {
			// Registering the same login again fails with a message naming that login.
			aClient.registerUser(aUser);
			fail();
		} catch (Exception e) {
			assertEquals("Login already registered(new@test.com)", e.getMessage());
		}
	}

	@Test
	public void testModelAndWorkflowParse() throws Exception {
		RestClient aClient = new RestClient("http://localhost:" + stub.getPort());
		// A client that never logged in can still read the model and workflow.
		Model.initialize(aClient.getModel());
		assertEquals(List.of("user", "contact", "firm", "product", "project"), Model.getInstance().getRootEntityNames());
		assertEquals("contact", Model.getInstance().getDestinationEntityName("firm", "contacts"));
		Workflow.initialize(aClient.reloadWorkflow());
		// Actions and transitions come as lists in workflow order, indexed from 0, so get(1) is
		// the second one.
		assertEquals("submit", Workflow.getInstance().getActions("view.user.password.modify").get(1).getMethodName());
		assertTrue(Workflow.getInstance().getTransitions("view.entity.contact.list").get(1) instanceof EntityTransition);
		assertEquals("view.user.login", Workflow.getInstance().getUnloggedTransitions().get("login").getDestination());
	}
}
