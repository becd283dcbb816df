package com.taldevia.applicationuiwicket.view.entity.action.create;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The Add button of the contact list opens the create form; Save stores the new contact and shows
 * the success message, whose Back returns to the list, where the contact is the last row.
 */
public class CreateEntityFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	private WicketScene scene() {
		return (WicketScene) tester.getLastRenderedPage();
	}

	@Test
	public void addFromTheListAndSave() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.contact.list").add("entity-name", "contact"));
		tester.clickLink("page-center:content:interactions-top:items:list:1:item:link", true);
		assertEquals(CreateEntityForm.class, scene().getView().getClass());

		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// the fields in model order: id, last name, first name, ..., visits (10), ..., status (15), category (16)
		aForm.setValue("form-content:type:fields:list:2:field:value:value:input", "Created");
		aForm.setValue("form-content:type:fields:list:10:field:value:value:input", "4");
		aForm.select("form-content:type:fields:list:15:field:value:value", 1);
		// the category by its id (Supplier): the order of the choices follows the cache
		aForm.setValue("form-content:type:fields:list:16:field:value:value", "2");
		// Save follows the workflow's Back button
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertNoErrorMessage();
		assertEquals(SuccessMessageForm.class, scene().getView().getClass());
		tester.assertContains("Le contact est créé.");

		tester.clickLink("page-center:content:interactions-bottom:items:item:link", true);
		assertEquals(NTableDisplayForm.class, scene().getView().getClass());
		tester.clickLink("page-center:content:viewContainer:form:form-content:table:navigator:last", true);
		tester.assertContains("Created");
		tester.assertContains("CUSTOMER");
		tester.assertContains("Supplier");
	}

}
