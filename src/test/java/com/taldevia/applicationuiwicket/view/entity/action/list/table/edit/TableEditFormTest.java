/*
 * Checks inline editing of the visits column in a firm's contacts list, on a firm and two contacts
 * the test creates with one visit each. editVisits opens the edit table from the column header and
 * stages two values, click pushes Back or Save, and storedVisits reads the visits back sorted
 * through a separate REST client. The three rounds run in order on the same data: Back leaves 1
 * and 1, Save stores 4711 and 4712, and a refused save must leave those values.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.edit;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.datatype.email.Email;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The contacts of a firm, their visits column edited from the edit button of its header: back
 * saves nothing, two changed rows are saved, letters in a number are refused and nothing is saved.
 */
public class TableEditFormTest {

	private WicketTester tester;
	/**
	 * Id of the firm the test creates; storedVisits reads its children.
	 */
	private Integer firmId;

	@After
	public void tearDown() {
		tester.destroy();
	}

	private Class<?> view() {
		return ((WicketScene) tester.getLastRenderedPage()).getView().getClass();
	}

	// the visits column: 11th of the list after its action column, 10th of the edit table
	private void editVisits(String aFirstRow, String aSecondRow) {
		// After the header's edit link the view must be the edit form.
		tester.clickLink("page-center:content:viewContainer:form:form-content:table:table:topToolbars:toolbars:1:headers:11:header:label:edit:link", true);
		assertEquals(TableEditForm.class, view());
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// Rows 1 and 2 get the values in the order the table lists them; storedVisits sorts, so
		// which contact gets which value does not matter.
		aForm.setValue("form-content:table:table:body:rows:1:cells:10:cell:value:input", aFirstRow);
		aForm.setValue("form-content:table:table:body:rows:2:cells:10:cell:value:input", aSecondRow);
	}

	// Back, then Save
	private void click(int aButton) {
		// The true argument sends the click through Ajax.
		tester.clickLink("page-center:content:interactions-top:items:list:" + aButton + ":item:link", true);
	}

	private List<Object> storedVisits() throws Exception {
		// A client of its own, logged in separately, reads the API at the application.apiurl
		// system property, so the check does not go through the page's session.
		RestClient aClient = new RestClient(System.getProperty("application.apiurl"));
		aClient.login(new Email("test@test.com"), "test@test.com");
		List<Object> aVisits = new ArrayList<Object>();
		for (FrontendEntity aContact : aClient.getChilds("firm", firmId, "contacts")) {
			aVisits.add(FrontEndModel.getInstance().getField("contact", "visits").getValue(aContact));
		}
		// A null comparator sorts by natural order, so the visits, Integers here, must be
		// comparable with each other.
		Collections.sort(aVisits, null);
		return aVisits;
	}

	@Test
	public void editAColumnOfAChildList() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// The firm is stored before the page opens, and its returned id becomes each contact's
		// firm.
		FrontendEntity aFirm = WicketSession.getSession().getDataManager().create("firm");
		FrontEndModel.getInstance().getField("firm", "name").setValue(aFirm, "Table Edit Firm");
		firmId = WicketSession.getSession().getDataManager().add(aFirm).getEntityId();
		for (String aName : new String[] { "Alpha", "Beta" }) {
			FrontendEntity aContact = WicketSession.getSession().getDataManager().create("contact");
			FrontEndModel.getInstance().getField("contact", "lastName").setValue(aContact, aName);
			FrontEndModel.getInstance().getField("contact", "visits").setValue(aContact, 1);
			FrontEndModel.getInstance().getField("contact", "firm").setValue(aContact, firmId);
			WicketSession.getSession().getDataManager().add(aContact);
		}
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.firm.contacts.list").add("entity-name", "firm").add("entity-id", firmId).add("field-name", "contacts"));

		// Back after staging 4701 and 4702: the list shows neither and the store still holds 1 and
		// 1.
		editVisits("4701", "4702");
		click(1);
		assertEquals(TableDisplayForm.class, view());
		tester.assertContainsNot(">4701<");
		assertEquals(Arrays.asList(1, 1), storedVisits());

		editVisits("4711", "4712");
		click(2);
		tester.assertNoErrorMessage();
		assertEquals(TableDisplayForm.class, view());
		tester.assertContains(">4711<");
		tester.assertContains(">4712<");
		assertEquals(Arrays.asList(4711, 4712), storedVisits());

		// abc is not a number, so the save reports the NumberFormatException as an error and the
		// store keeps 4711 and 4712; the valid 4723 on the other row is not saved either.
		editVisits("abc", "4723");
		click(2);
		tester.assertErrorMessages("java.lang.NumberFormatException: For input string: \"abc\"");
		assertEquals(Arrays.asList(4711, 4712), storedVisits());
	}
}
