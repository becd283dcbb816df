/*
 * Opens the legal notice view without logging in and checks that the form content is a
 * LegalNoticeForm whose company name and e-mail labels carry the expected texts. Only the label
 * texts are compared, not the markup around them.
 */
package com.taldevia.applicationuiwicket.view.fixed.legalnotice;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The legal notice, open to a visitor: the company's labels.
 */
public class LegalNoticeFormTest {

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
	public void legalNoticeShowsTheCompany() {
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.legalnotice"));
		// Here the form-content component itself is checked for the form class, not the scene's
		// view.
		tester.assertComponent("page-center:content:viewContainer:form:form-content", LegalNoticeForm.class);
		tester.assertLabel("page-center:content:viewContainer:form:form-content:company-name:text", "Société de démonstration");
		tester.assertLabel("page-center:content:viewContainer:form:form-content:company-email:text", "contact@localhost");
	}

}
