package com.taldevia.applicationuiwicket.component.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.util.tester.WicketTester;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Data events: the session's polling thread brings what another API session adds into this
 * session's cache, and empties the child lists of its parent. The full list of an entity is read
 * from the server once, whatever single entities the cache already holds.
 */
public class DataManagerTest {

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
	public void anEntityAddedElsewhereReachesTheCache() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		DataManager aManager = WicketSession.getSession().getDataManager();
		int aContactCount = aManager.getAll("contact").length;
		int aChildCount = aManager.getChilds("firm", 1, "contacts").length;

		RestClient anOtherSession = new RestClient(System.getProperty("application.apiurl"));
		anOtherSession.login(new Email("test@test.com"), "test@test.com");
		FrontendEntity aContact = anOtherSession.create("contact");
		aContact.getData().getJson().put("lastname", "Event").put("owner", 1).put("firm", 1);
		anOtherSession.add(aContact);

		// the cache answers alone until the thread, polling every 5 s, processes the event
		for (int i = 0; i < 30 && aManager.getChilds("firm", 1, "contacts").length == aChildCount; i++) {
			Thread.sleep(500);
		}
		assertEquals(aChildCount + 1, aManager.getChilds("firm", 1, "contacts").length);
		assertEquals(aContactCount + 1, aManager.getAll("contact").length);
		WicketSession.getSession().logout();
	}

	@Test
	public void aDeletedChildLeavesItsParentsChildList() throws Exception {
		RestClient anOtherSession = new RestClient(System.getProperty("application.apiurl"));
		anOtherSession.login(new Email("test@test.com"), "test@test.com");
		Integer aProject = add(anOtherSession, "project", "{'name':'Deleted tasks','owner':1}");
		Integer aTask = add(anOtherSession, "task", "{'name':'Here','project':" + aProject + "}");
		Integer anOtherTask = add(anOtherSession, "task", "{'name':'Elsewhere','project':" + aProject + "}");
		// tasks are no root entities: the login caches none of them
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		DataManager aManager = WicketSession.getSession().getDataManager();
		assertEquals(2, aManager.getChilds("project", aProject, "tasks").length);

		aManager.delete("task", aTask);
		assertEquals(List.of(anOtherTask), ids(aManager.getChilds("project", aProject, "tasks")));

		// deleted by another session, once cached here as a tree caches it
		aManager.get("task", anOtherTask);
		assertEquals(1, aManager.getChilds("project", aProject, "tasks").length);
		anOtherSession.delete("task", anOtherTask);
		for (int i = 0; i < 30 && taskIds(aManager, aProject).length > 0; i++) {
			Thread.sleep(500);
		}
		assertEquals(0, taskIds(aManager, aProject).length);
		assertEquals(0, aManager.getChilds("project", aProject, "tasks").length);
		WicketSession.getSession().logout();
	}

	private static Integer add(RestClient aClient, String anEntityName, String aData) throws Exception {
		return aClient.add(new FrontendEntity(new JSONObject("{'entity':'" + anEntityName + "','data':" + aData + "}"))).getEntityId();
	}

	/** The task ids that the cached project holds. */
	private static Integer[] taskIds(DataManager aManager, Integer aProject) throws Exception {
		return (Integer[]) FrontEndModel.getInstance().getField("project", "tasks").getValue(aManager.get("project", aProject));
	}

	private static List<Integer> ids(FrontendEntity[] anEntities) {
		List<Integer> anIds = new ArrayList<Integer>();
		for (FrontendEntity anEntity : anEntities) {
			anIds.add(anEntity.getEntityId());
		}
		return anIds;
	}

	@Test
	public void aFirmWithNoContactIsInTheFirmList() throws Exception {
		RestClient anOtherSession = new RestClient(System.getProperty("application.apiurl"));
		anOtherSession.login(new Email("test@test.com"), "test@test.com");
		FrontendEntity aFirm = anOtherSession.create("firm");
		aFirm.getData().getJson().put("name", "Alone").put("owner", 1);
		Integer aFirmId = anOtherSession.add(aFirm).getEntityId();

		// the login reads the contacts first, which cache their firms one by one
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		List<Integer> anIds = new ArrayList<Integer>();
		for (FrontendEntity anEntity : WicketSession.getSession().getDataManager().getAll("firm")) {
			anIds.add(anEntity.getEntityId());
		}
		assertTrue(anIds.contains(aFirmId));
		WicketSession.getSession().logout();
	}

}
