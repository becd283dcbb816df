package com.taldevia.applicationuiwicket.view.entity.action.existing.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The delete button of a list row opens the delete form of that row; Delete removes the entity
 * from the API and goes back to the list, without the row.
 */
public class DeleteEntityFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	@Test
	public void deleteFromTheList() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		FrontendEntity aContact = WicketSession.getSession().getDataManager().create("contact");
		FrontEndModel.getInstance().getField("contact", "lastName").setValue(aContact, "Deleted");
		Integer anId = WicketSession.getSession().getDataManager().add(aContact).getEntityId();
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.contact.list").add("entity-name", "contact"));
		// the row sorted first by the id header clicked twice: descending
		String aTable = "page-center:content:viewContainer:form:form-content:table:table:";
		tester.clickLink(aTable + "headers:2:title:link", true);
		tester.clickLink(aTable + "headers:2:title:link", true);
		tester.assertContains(">Deleted<");
		// the display, edit and delete buttons of the first row
		tester.clickLink(((MarkupContainer) tester.getComponentFromLastRenderedPage(aTable + "rows")).iterator().next().getPageRelativePath() + ":cells:1:button-list:list:3:interaction:link", true);
		assertEquals(DeleteEntityForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContains(">Deleted<");

		// Delete follows the workflow's Back button
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertNoErrorMessage();
		assertEquals(NTableDisplayForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContainsNot(">Deleted<");
		assertNull(WicketSession.getSession().getDataManager().get("contact", anId));
	}

}
