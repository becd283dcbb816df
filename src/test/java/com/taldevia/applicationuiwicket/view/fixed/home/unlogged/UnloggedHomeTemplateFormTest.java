/*
 * Logs in, opens the showcase view by its identifier and clicks four of its controls through Ajax,
 * checking that none reports an error. It then fills a choice, a date, a text and a password
 * editor and submits the form, which must stay on the same view with no error. Paths use fixed
 * indexes in the showcase's component list, so adding or moving a sample component shifts them.
 */
package com.taldevia.applicationuiwicket.view.fixed.home.unlogged;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The component showcase "templateform": every sample component renders, its links and
 * interactions answer a click, and its editors take input.
 */
public class UnloggedHomeTemplateFormTest {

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
	public void theShowcaseOpensAndItsControlsWork() throws Exception {
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		tester.startPage(WicketScene.class, new PageParameters().add("view", UnloggedHomeTemplateForm.IDENTIFIER));
		assertEquals(UnloggedHomeTemplateForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		tester.assertContains("Component List Horizontal");
		tester.assertContains("Edit Number");
		String aContainer = "page-center:content:viewContainer:form:form-content:componentcontainer:list:";
		// the link, then the interaction button, image button and link
		for (String aLink : new String[] {"12:link:link", "14:interaction:link", "16:interaction:link", "18:interaction:link"}) {
			tester.clickLink(aContainer + aLink, true);
			tester.assertNoErrorMessage();
		}
		FormTester aForm = tester.newFormTester("page-center:content:viewContainer:form");
		// Index 2 picks the third option of the choice, as FormTester counts from zero.
		aForm.select("form-content:choice", 2);
		// The date is written as month, day and two-digit year.
		aForm.setValue("form-content:componentcontainer:list:23:editdate:date", "12/15/26");
		aForm.setValue("form-content:componentcontainer:list:29:editstring:input", "text");
		// a password field is required, as Wicket makes it
		aForm.setValue("form-content:componentcontainer:list:31:editpassword:input", "secret");
		// submit posts every staged value at once, so the check after it covers all four editors.
		aForm.submit();
		tester.assertNoErrorMessage();
		assertEquals(UnloggedHomeTemplateForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		WicketSession.getSession().logout();
	}

}
