/*
 * Tests the edit view of a contact and of a user through a Wicket tester. Each test starts the
 * application, logs in, creates its own entity through the session's data manager, and opens the
 * edit view for the new id. The helpers share the tester and form fields: edit starts the page and
 * binds form, set fills fields of that form, and save submits it. So set only works after edit,
 * and a new edit is needed after any other page start. Results are checked in the display view's
 * markup, or by reading the stored entity back through the data manager and the FrontEndModel
 * fields.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import java.util.Locale;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The edit form of a contact: every editable kind changed, saved and shown changed; letters in a
 * number refused with a message, nothing saved; an empty time left untouched stays empty. The
 * password of a user, changed by the admin.
 */
public class EditEntityFormTest {

	private WicketTester tester;
	/**
	 * FormTester bound to the page of the last edit call; starting another page leaves it pointing
	 * at the old one.
	 */
	private FormTester form;

	@After
	public void tearDown() {
		tester.destroy();
	}

	/**
	 * The view name is built from the entity name, so "contact" opens "view.entity.contact.edit"
	 * for the given id.
	 */
	private void edit(String anEntityName, Integer anId) {
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity." + anEntityName + ".edit").add("entity-name", anEntityName).add("entity-id", anId));
		form = tester.newFormTester("page-center:content:viewContainer:form");
	}

	// the fields in model order: id (1), last name (2), ..., category (16), firm (17)
	private void set(int aField, String aPart, String aValue) {
		// aPart picks the input inside a field: field 7 with ":hours" ends in
		// "list:7:field:value:value:hours". Choice and enum fields pass "" to set the choice
		// component itself.
		form.setValue("form-content:type:fields:list:" + aField + ":field:value:value" + aPart, aValue);
	}

	private void save() {
		// Save follows the workflow's Back button
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
	}

	@Test
	public void editEveryKindAndRefuseLetters() throws Exception {
		tester = TestApplication.start();
		// With the US locale, dates are read as month/day/year, so "7/1/86" is stored as
		// 1986-07-01. Hours use an AM/PM choice, where 1 means PM: 8 and 15 are shown as 20:15:00.
		tester.getSession().setLocale(Locale.US);
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// A fresh contact with only a last name, so the test never changes a seed row; add returns
		// the stored entity, whose id the views take.
		FrontendEntity aContact = WicketSession.getSession().getDataManager().create("contact");
		FrontEndModel.getInstance().getField("contact", "lastName").setValue(aContact, "Edited");
		Integer anId = WicketSession.getSession().getDataManager().add(aContact).getEntityId();

		edit("contact", anId);
		set(2, ":input", "Renamed");
		set(4, ":input", "renamed@example.com");
		set(5, ":input", "https://example.com/renamed");
		set(6, ":date", "7/1/86");
		set(7, ":hours", "8");
		set(7, ":minutes", "15");
		set(7, ":amOrPmChoice", "1");
		set(8, ":date", "12/24/24");
		set(8, ":hours", "4");
		set(8, ":minutes", "30");
		set(8, ":amOrPmChoice", "1");
		// The boolean field is a checkbox, so it takes a boolean rather than a string.
		form.setValue("form-content:type:fields:list:9:field:value:value:input", true);
		set(10, ":input", "6");
		set(11, ":input", "9000000003");
		set(12, ":input", "300.5");
		set(13, "", "GREEN");
		set(14, ":input", "Changed notes");
		set(15, "", "FORMER");
		set(16, "", "2");
		save();
		tester.assertNoErrorMessage();

		// The display view reads the saved values back through the converters: 12/24/24 with 4:30
		// PM shows as 2024-12-24 16:30:00.
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.contact.display").add("entity-name", "contact").add("entity-id", anId));
		for (String aShown : new String[] { ">Renamed<", ">renamed@example.com<", ">https://example.com/renamed<", ">1986-07-01<", ">20:15:00<",
				">2024-12-24 16:30:00<", ">true<", ">6<", ">9000000003<", ">300.5<", "background-color:GREEN", ">Changed notes<", ">FORMER<", ">Supplier<" }) {
			tester.assertContains(aShown);
		}

		// A new edit page is needed because form still belongs to the page before the display.
		edit("contact", anId);
		set(10, ":input", "abc");
		save();
		// The refused number is reported with the parse exception's own text.
		tester.assertErrorMessages("java.lang.NumberFormatException: For input string: \"abc\"");
		// Visits is still 6 from the first save, so the refused submit stored nothing.
		assertEquals(6, FrontEndModel.getInstance().getField("contact", "visits").getValue(WicketSession.getSession().getDataManager().get("contact", anId)));
	}

	@Test
	public void anEmptyTimeStaysEmpty() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		FrontendEntity aContact = WicketSession.getSession().getDataManager().create("contact");
		FrontEndModel.getInstance().getField("contact", "lastName").setValue(aContact, "No call time");
		Integer anId = WicketSession.getSession().getDataManager().add(aContact).getEntityId();

		edit("contact", anId);
		// Saving without touching the call time (field 7) must leave callTime null, with no time
		// made from the empty hour and minute inputs.
		save();
		tester.assertNoErrorMessage();
		assertNull(FrontEndModel.getInstance().getField("contact", "callTime").getValue(WicketSession.getSession().getDataManager().get("contact", anId)));
	}

	@Test
	public void editAPassword() throws Exception {
		tester = TestApplication.start();
		// The user entity is created and edited under the admin login.
		WicketSession.getSession().login(new Email("admin@test.com"), "admin@test.com");
		FrontendEntity aUser = WicketSession.getSession().getDataManager().create("user");
		FrontEndModel.getInstance().getField("user", "login").setValue(aUser, "edited.password@test.com");
		FrontEndModel.getInstance().getField("user", "password").setValue(aUser, "old-password");
		Integer anId = WicketSession.getSession().getDataManager().add(aUser).getEntityId();

		edit("user", anId);
		// the fields: id, login, password, first name, last name
		set(3, ":input", "new-password");
		save();
		tester.assertNoErrorMessage();
		// Logging in as the new user with the new password, then reading that login from the
		// session, shows the password was stored.
		WicketSession.getSession().login(new Email("edited.password@test.com"), "new-password");
		assertEquals("edited.password@test.com", WicketSession.getSession().getUser().getLogin().getValue());
	}

}
