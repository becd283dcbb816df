/*
 * Walks one WicketTester session from a firm's display to its contacts list, through the creation
 * of a contact and back to that list, comparing the view class after each click and reading the
 * stored contacts at the end. The firm with id 1, whose list must show Martin and not Petit, has
 * to exist in the store the test application reaches. Component paths carry fixed list indexes, so
 * they follow the order of the fields and buttons.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.display;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.create.CreateEntityForm;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The contacts of a firm: its child multiple field links to the child list of that firm alone,
 * whose Add button creates a contact with the firm as parent.
 */
public class TableDisplayFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	/**
	 * Class of the view the scene page shows now; each step compares it with the form it expects.
	 */
	private Class<?> view() {
		return ((WicketScene) tester.getLastRenderedPage()).getView().getClass();
	}

	@Test
	public void childListAndChildItem() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.firm.display").add("entity-name", "firm").add("entity-id", 1));
		// the firm's fields: id, name, logo, address, contacts
		tester.clickLink("page-center:content:viewContainer:form:form-content:type:fields:list:5:field:value:value:link", true);
		assertEquals(TableDisplayForm.class, view());
		tester.assertContains(">Martin<");
		tester.assertContainsNot(">Petit<");

		// the Add button follows Reload, Filter, Export and Import
		tester.clickLink("page-center:content:interactions-top:items:list:5:item:link", true);
		assertEquals(CreateEntityForm.class, view());
		// The creation form already shows the parent firm's name.
		tester.assertContains(">Blue Ocean<");
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// Field 2 takes the last name, as the final lookup on lastName expects.
		aForm.setValue("form-content:type:fields:list:2:field:value:value:input", "Child");
		// Save follows the workflow's Back button
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertNoErrorMessage();
		assertEquals(SuccessMessageForm.class, view());
		// The success message's bottom interaction leads back to the child list, which must now
		// show the new name.
		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		assertEquals(TableDisplayForm.class, view());
		tester.assertContains(">Child<");
		// The loop returns as soon as a contact of firm 1 has last name Child; getting past it
		// fails the test.
		for (FrontendEntity aContact : WicketSession.getSession().getDataManager().getChilds("firm", 1, "contacts")) {
			if ("Child".equals(FrontEndModel.getInstance().getField("contact", "lastName").getValue(aContact))) {
				return;
			}
		}
		throw new AssertionError("No contact Child under firm 1");
	}

}
