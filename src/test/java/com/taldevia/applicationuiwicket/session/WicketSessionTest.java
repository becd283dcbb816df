package com.taldevia.applicationuiwicket.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.util.tester.WicketTester;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The session's public calls: model and workflow reloads from the API (the workflow with the
 * classpath's workflow.custom.json merged in), and the replacement of a ${...} token with the
 * user's data.
 */
public class WicketSessionTest {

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
	public void reloadsComeFromTheApiWithTheCustomWorkflowMerged() throws Exception {
		Model.reload(new JSONObject().put("entities", new JSONArray()));
		Workflow.reload(new JSONObject());
		assertNull(Model.getInstance().getEntity("contact"));

		WicketSession.getSession().reloadModel();
		WicketSession.getSession().reloadWorkflow();
		assertNotNull(Model.getInstance().getEntity("contact"));
		assertEquals("cancel", Workflow.getInstance().getActions("view.user.password.modify").get(0).getId());
		// the view and its transition come from src/test/resources/workflow.custom.json
		assertEquals("view.dashboard", Workflow.getInstance().getTransitions("templateform").get(0).getDestination());
	}

	@Test
	public void aTokenIsReplacedWithTheUsersData() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		assertEquals("Bonjour Test User <test@test.com> !", WicketSession.getSession().processForReplacement("Bonjour ${session.user.name + ' <' + user.login + '>'} !"));
		assertEquals("Bonjour", WicketSession.getSession().processForReplacement("Bonjour"));
		// every token, whatever the type of its value
		assertEquals("Test User 1 true", WicketSession.getSession().processForReplacement("${user.firstname} ${user.lastname} ${user.id} ${user.active}"));
		WicketSession.getSession().logout();
	}

}
