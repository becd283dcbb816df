package com.taldevia.applicationuiwicket.component.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.util.tester.WicketTester;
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
