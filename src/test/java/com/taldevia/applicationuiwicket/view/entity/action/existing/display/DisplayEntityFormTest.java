package com.taldevia.applicationuiwicket.view.entity.action.existing.display;

import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.datatype.email.Email;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Test;

/**
 * The display of the seed entities: each field kind shown by its type's view.
 */
public class DisplayEntityFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	private void display(String anEntityName, int anEntityId) {
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity." + anEntityName + ".display")
				.add("entity-name", anEntityName).add("entity-id", anEntityId));
		tester.assertNoErrorMessage();
	}

	@Test
	public void everyFieldKindShown() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		display("contact", 1);
		// text, e-mail, URL, text area, numbers, boolean, enum
		tester.assertContains(">Martin<");
		tester.assertContains(">lea.martin@example.com<");
		tester.assertContains(">https://example.com/lea<");
		tester.assertContains(">Met at the spring fair.<");
		tester.assertContains(">4000000001<");
		tester.assertContains(">1520.5<");
		tester.assertContains(">true<");
		tester.assertContains(">CUSTOMER<");
		// day, time and timestamp by their converters
		tester.assertContains(">1990-05-17<");
		tester.assertContains(">09:30:00<");
		tester.assertContains(">2024-03-01 10:15:00<");
		// the colour as background, the coloured indicator category in its colour, the parent firm
		tester.assertContains("style=\"background-color:RED\"");
		tester.assertContains("style=\"background-color:#[0-9A-F]{6}\"><wicket:panel><span wicket:id=\"text\" class=\"text\">Partner<");
		tester.assertContains(">Blue Ocean<");

		display("firm", 1);
		tester.assertComponent("page-center:content:viewContainer:form:form-content:type:fields:list:3:field:value:value", ImageDisplayer.class);
		// the child single as a link to the address, the child multiple as a link to the child list
		tester.assertContains(">1 quai du Port, Marseille</a>");
		tester.assertContains(">\\d+ contact\\(s\\)</a>");
		tester.destroy();

		// the user entity is the admin's; its password is no field of the display
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("admin@test.com"), "admin@test.com");
		display("user", 1);
		tester.assertContains(">test@test.com<");
		tester.assertContainsNot(">Mot de passe<");
	}

}
