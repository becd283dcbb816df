package com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.fixed.dashboard.DashboardForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.Page;
import org.apache.wicket.core.util.lang.WicketObjects;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The contact list, three rows a page: sorted by the last name header both ways, paged to its
 * last page, and reloaded with a row added since it was shown; read back from the page store, as
 * the browser's Back does, it renders and navigates.
 */
public class NTableDisplayFormTest {

	private static final String TABLE = "page-center:content:viewContainer:form:form-content:table:";

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	private void addContact(String aLastName) throws Exception {
		FrontendEntity aContact = WicketSession.getSession().getDataManager().create("contact");
		FrontEndModel.getInstance().getField("contact", "lastName").setValue(aContact, aLastName);
		WicketSession.getSession().getDataManager().add(aContact);
	}

	@Test
	public void sortPageAndReload() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		addContact("Aalist");
		addContact("Zzlist");
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.contact.list").add("entity-name", "contact"));
		tester.assertContains("Martin");

		// the headers: the row actions, then id, last name, ...
		tester.clickLink(TABLE + "table:headers:3:title:link", true);
		tester.assertContains("Aalist");
		tester.assertContainsNot("Zzlist");
		tester.clickLink(TABLE + "navigator:last", true);
		tester.assertContains("Zzlist");
		tester.assertContainsNot("Aalist");

		tester.clickLink(TABLE + "table:headers:3:title:link", true);
		tester.clickLink(TABLE + "navigator:first", true);
		tester.assertContains("Zzlist");
		tester.assertContainsNot("Aalist");

		addContact("Zzzlist");
		tester.assertContainsNot("Zzzlist");
		// the Reload button follows the workflow's Add button
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertContains("Zzzlist");
		tester.assertNoErrorMessage();
	}

	@Test
	public void aListReadBackFromThePageStoreRendersAndNavigates() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.contact.list").add("entity-name", "contact"));
		tester.startPage((Page) WicketObjects.cloneObject(tester.getLastRenderedPage()));
		tester.assertContains("Martin");
		// the header's dashboard follows logout
		tester.clickLink("page-header:menu-list:items:list:2:item:link", true);
		assertEquals(DashboardForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
	}

}
