/*
 * Drives the contacts list of one firm through a WicketTester to check its filter. setUp logs in,
 * stores a category, a firm and three contacts with different field values, opens that firm's
 * contacts list and shows the filter. Tests add checks through addFilter, which picks a check type
 * in a field's block, clicks its add link and fills the new FieldFilterPanel's input according to
 * its kind. They then read the shown rows through rows, which clicks the reload interaction and
 * reads the editor of the form captured in setUp.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.checker.CheckType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.markup.html.form.AbstractChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The filter of a list, on the contacts of a firm this test adds: the Filter button shows a block
 * per field, each offering the check types of its field's type; each check narrows the rows, the
 * checks of several blocks combine, and removing one widens the list again.
 */
public class ListFilterTest {

	/**
	 * Component path of the view's form on the scene page; the other paths are relative to it, and
	 * the helpers cut it, plus its colon, from page-relative paths.
	 */
	private static final String FORM = "page-center:content:viewContainer:form";

	private WicketTester tester;
	/**
	 * The list view captured once the page opens; rows reads its editor after each reload.
	 */
	private AbstractListForm form;
	/**
	 * Id of the category stored for this run, given as the choice id of the category EQUALS check.
	 */
	private Integer category;

	/**
	 * Stores an entity through the session's data manager from a JSON text of the form
	 * {'entity':name,'data':data} and returns what add returns, whose entity id the callers read.
	 * aData is spliced in raw, so it must itself be a JSON object text; org.json's parser accepts
	 * the single quotes.
	 */
	private static FrontendEntity add(String anEntityName, String aData) throws Exception {
		return WicketSession.getSession().getDataManager().add(new FrontendEntity(new JSONObject("{'entity':'" + anEntityName + "','data':" + aData + "}")));
	}

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// System.nanoTime gives each run a differently named category and firm.
		category = add("category", "{'name':'Filter " + System.nanoTime() + "'}").getEntityId();
		Integer aFirm = add("firm", "{'name':'Filter " + System.nanoTime() + "'}").getEntityId();
		// Alpha fills every field the checks below read, Beta some of them and Gamma only its name
		// and firm, so the NULL and NOTNULL checks split the three.
		add("contact", "{'lastname':'Alpha','email':'a@x.org','website':'https://a.org','birthday':'1990-05-17','calltime':'09:30:00',"
				+ "'lastcall':'2024-03-01 10:15:00','vip':true,'visits':12,'account':4000000001,'revenue':1520.5,'status':'CUSTOMER','category':" + category
				+ ",'firm':" + aFirm + "}");
		add("contact", "{'lastname':'Beta','email':'b@x.org','birthday':'1982-11-02','vip':false,'visits':3,'status':'LEAD','firm':" + aFirm + "}");
		add("contact", "{'lastname':'Gamma','firm':" + aFirm + "}");
		// Only this firm's contacts are listed, so the three contacts are the whole list and rows
		// can compare the exact joined names.
		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.firm.contacts.list").add("entity-name", "firm")
				.add("entity-id", aFirm).add("field-name", "contacts"));
		form = (AbstractListForm) ((WicketScene) tester.getLastRenderedPage()).getView();
		// The filter table stays hidden until the Filtrer interaction is clicked.
		tester.assertInvisible(FORM + ":form-content:table:filter");
		click("Filtrer");
		tester.assertVisible(FORM + ":" + block("firm"));
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	private void click(String aTitle) {
		// Stops the visit at the first top interaction link whose title:text label model equals
		// aTitle; when no title matches, visitChildren returns null and the click below throws a
		// NullPointerException.
		AbstractLink aLink = ((MarkupContainer) tester.getLastRenderedPage().get("page-center:content:interactions-top")).visitChildren(AbstractLink.class,
				(AbstractLink aComponent, IVisit<AbstractLink> aVisit) -> {
					// The get is checked first because some links carry no title:text child.
					if (aComponent.get("title:text") != null && aTitle.equals(aComponent.get("title:text").getDefaultModelObject())) {
						aVisit.stop(aComponent);
					}
				});
		tester.clickLink(aLink.getPageRelativePath(), true);
	}

	/** The path in the form of the block of the field. */
	private static String block(String aFieldName) {
		// The rows of the filter list are numbered from 1 in the order of the contact's visible
		// field names, hence the index plus one: the third visible field's block is list:3:filter.
		// A field missing from those names gives -1 and so list:0.
		return "form-content:table:filter:list:" + (FrontEndModel.getInstance().getModel().getVisibleFieldNames("contact").indexOf(aFieldName) + 1) + ":filter";
	}

	/** Picks the choice whose id is anId, as a user does in the drop-down. */
	private void select(String aPath, String anId) {
		AbstractChoice<?, ?> aChoice = (AbstractChoice<?, ?>) tester.getComponentFromLastRenderedPage(FORM + ":" + aPath);
		int anIndex = 0;
		// The unchecked cast lets getIdValue take a choice element; when no id matches, the loop
		// runs past the end and get throws IndexOutOfBoundsException.
		while (!anId.equals(((AbstractChoice<?, Object>) aChoice).getChoiceRenderer().getIdValue(aChoice.getChoices().get(anIndex), anIndex))) {
			anIndex++;
		}
		// the view form is multipart, and the drop-down posts it
		tester.getRequest().setUseMultiPartContentType(true);
		// With false, text components whose model is null are not posted as blank strings.
		tester.newFormTester(FORM, false).select(aPath, anIndex);
	}

	/** Adds a check on the field; a text value is typed in, another value picked. */
	private FieldFilterPanel addFilter(String aFieldName, CheckType aCheckType, String aValue) {
		// The check type is chosen first; the add link then creates the FieldFilterPanel for it.
		select(block(aFieldName) + ":selector", aCheckType.name());
		tester.clickLink(FORM + ":" + block(aFieldName) + ":button-add:link", true);
		// The first FieldFilterPanel in the block is taken, which is the new one as long as a
		// field holds at most one check at a time, as in every test here.
		FieldFilterPanel aPanel = ((MarkupContainer) tester.getComponentFromLastRenderedPage(FORM + ":" + block(aFieldName)))
				.visitChildren(FieldFilterPanel.class, (FieldFilterPanel aComponent, IVisit<FieldFilterPanel> aVisit) -> aVisit.stop(aComponent));
		// Path of the panel's input relative to FORM.
		String anInput = aPanel.getPageRelativePath().substring(FORM.length() + 1) + ":input";
		// The input's kind chooses how aValue is entered: typed into a text field, rendered as a
		// day for a date field, otherwise picked as a choice id; a null value is passed to type as
		// is and skipped for a drop-down.
		if (aPanel.get("input:input") instanceof TextField) {
			type(aPanel, aValue);
		} else if (aPanel.get("input") instanceof DateField) {
			// the day is written as the date field shows it
			FormComponent<?> aDate = (FormComponent<?>) aPanel.get("input:date");
			// java.sql.Date.valueOf parses yyyy-mm-dd text such as 1982-11-02, and the field's own
			// converter and locale render it as the date input reads it; the change event then
			// posts it through Ajax.
			tester.newFormTester(FORM, false).setValue(anInput + ":date", aDate.getConverter(Date.class).convertToString(java.sql.Date.valueOf(aValue), aDate.getLocale()));
			tester.executeAjaxEvent(FORM + ":" + anInput + ":date", "change");
		} else if (aValue != null) {
			select(anInput, aValue);
		}
		return aPanel;
	}

	/** Types aText into the text input of the check: the change reaches the filter. */
	private void type(FieldFilterPanel aPanel, String aText) {
		String anInput = aPanel.getPageRelativePath().substring(FORM.length() + 1) + ":input:input";
		// setValue only stages the text in the request; the change event is what posts it to the
		// input's behaviour.
		tester.newFormTester(FORM, false).setValue(anInput, aText);
		tester.executeAjaxEvent(FORM + ":" + anInput, "change");
	}

	private void removeFilter(FieldFilterPanel aPanel) {
		// The panel's page-relative path, read before the click, locates its remove link.
		tester.clickLink(aPanel.getPageRelativePath() + ":button-remove:link", true);
	}

	/** The rows the list shows once reloaded. */
	private String rows() {
		// Names come back comma-joined in the editor's order, for example Beta,Gamma.
		click("Recharger");
		List<String> aNames = new ArrayList<String>();
		for (FrontendEntity anEntity : form.getEditor().getVisibleEntities()) {
			aNames.add(anEntity.getData().getString("lastname"));
		}
		return String.join(",", aNames);
	}

	@Test
	public void eachCheckNarrowsTheRows() throws Exception {
		// Expected choices as their toString prints them: text fields offer six checks, ordered
		// fields add the four comparisons, and vip keeps only equality and null checks.
		String aText = "[CONTAINS, NOTCONTAINS, EQUALS, NOTEQUALS, NULL, NOTNULL]";
		String anOrdered = "[EQUALS, NOTEQUALS, LOWER, UPPER, LOWER_OR_EQUALS, UPPER_OR_EQUALS, NULL, NOTNULL]";
		for (String[] aCase : new String[][] { { "lastName", aText }, { "status", aText }, { "category", aText }, { "firm", aText }, { "visits", anOrdered },
				{ "lastCall", anOrdered }, { "vip", "[EQUALS, NOTEQUALS, NULL, NOTNULL]" } }) {
			// The field name is the assertion message, so a failure names the field.
			assertEquals(aCase[0], aCase[1], String.valueOf(((AbstractChoice<?, ?>) tester.getComponentFromLastRenderedPage(FORM + ":" + block(aCase[0]) + ":selector")).getChoices()));
		}
		// Each case is field, check, value and expected rows. For example visits LOWER 12 keeps
		// only Beta, with 3: Alpha's 12 is not lower, and Gamma has no visits.
		Object[][] aCases = { { "lastName", CheckType.CONTAINS, "lph", "Alpha" }, { "lastName", CheckType.NOTCONTAINS, "lph", "Beta,Gamma" },
				{ "status", CheckType.EQUALS, "lead", "Beta" }, { "email", CheckType.NOTEQUALS, "a@x.org", "Beta,Gamma" },
				{ "visits", CheckType.LOWER, "12", "Beta" }, { "revenue", CheckType.UPPER, "100", "Alpha" },
				{ "birthDay", CheckType.LOWER_OR_EQUALS, "1982-11-02", "Beta" }, { "lastCall", CheckType.UPPER_OR_EQUALS, "2024-03-01 10:15:00", "Alpha" },
				{ "callTime", CheckType.EQUALS, "09:30:00", "Alpha" }, { "vip", CheckType.EQUALS, "true", "Alpha" },
				{ "category", CheckType.EQUALS, String.valueOf(category), "Alpha" }, { "account", CheckType.NULL, null, "Beta,Gamma" },
				{ "website", CheckType.NOTNULL, null, "Alpha" } };
		for (Object[] aCase : aCases) {
			FieldFilterPanel aPanel = addFilter((String) aCase[0], (CheckType) aCase[1], (String) aCase[2]);
			// Removing the check and expecting all three rows back keeps one case's check out of
			// the next.
			assertEquals(aCase[0] + " " + aCase[1], aCase[3], rows());
			removeFilter(aPanel);
			assertEquals("Alpha,Beta,Gamma", rows());
		}
	}

	@Test
	public void filtersCombineAndRemovingOneWidens() throws Exception {
		// NOTCONTAINS lph drops Alpha and LOWER 12 drops Gamma, which has no visits, so only Beta
		// is left; removing the visits check brings Gamma back.
		FieldFilterPanel aName = addFilter("lastName", CheckType.NOTCONTAINS, "lph");
		FieldFilterPanel aVisits = addFilter("visits", CheckType.LOWER, "12");
		assertEquals("Beta", rows());
		removeFilter(aVisits);
		assertEquals("Beta,Gamma", rows());
		removeFilter(aName);
		assertEquals("Alpha,Beta,Gamma", rows());
	}

	/** Each key reaches the filter: a partial text leaves the page and the former value, the full one filters. */
	@Test
	public void aPartialTextWaitsForTheFullValue() throws Exception {
		// The bound after typing equals Alpha's stored lastcall, and the or-equals check keeps it,
		// while Beta and Gamma have none.
		FieldFilterPanel aPanel = addFilter("lastCall", CheckType.UPPER_OR_EQUALS, "2");
		assertEquals("Alpha,Beta,Gamma", rows());
		type(aPanel, "2024-03-01 10:15:00");
		assertEquals("Alpha", rows());
	}

}
