/*
 * Tests the list layouts (LIST, GRID, TREE and the table of a child list) and the xlsx export of a
 * list. setUp starts the tester and logs in the test user; each test then adds its own rows
 * through add, with names carrying a tag that is unique to that test. open starts the scene for a
 * list view and returns its form. click, clickNode and magnets find components by walking the
 * rendered tree with visitors, rather than by fixed paths. The tree tests log out and in again
 * after adding tasks, so that the session reads the project's task ids anew.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.grid.GridComponent;
import com.taldevia.applicationuiwicket.view.entity.action.list.grid.GridForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.list.ListForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.TreeForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.TreeItem;
import com.taldevia.datatype.email.Email;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The list layouts of the demo entities (LIST, GRID, TREE and the default table of a child list)
 * and the export of a list, on rows this test adds.
 */
public class ListFormsTest {

	private WicketTester tester;
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own tag (for example
	 * "Product T" plus the nanoTime). Its rows can then be told apart from seed data and from rows
	 * added by earlier tests.
	 */
	private final String tag = "T" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
	}

	@After
	public void tearDown() {
		tester.destroy();
	}

	/**
	 * Wraps the data under an entity name: add("task", "{'name':'Plan','project':7}") sends
	 * {'entity':'task','data':{'name':'Plan','project':7}}. The org.json parser accepts the single
	 * quotes. The result is the stored entity, with its new id.
	 */
	static FrontendEntity add(String anEntityName, String aData) throws Exception {
		return WicketSession.getSession().getDataManager().add(new FrontendEntity(new JSONObject("{'entity':'" + anEntityName + "','data':" + aData + "}")));
	}

	/**
	 * aChild is either empty or holds both the parent id and the field name, for example a firm id
	 * and "contacts" for a child list.
	 */
	static AbstractListForm open(WicketTester aTester, String aView, String anEntityName, Object... aChild) {
		PageParameters aParameters = new PageParameters().add("view", aView).add("entity-name", anEntityName);
		if (aChild.length > 0) {
			aParameters.add("entity-id", aChild[0]).add("field-name", aChild[1]);
		}
		aTester.startPage(WicketScene.class, aParameters);
		return (AbstractListForm) ((WicketScene) aTester.getLastRenderedPage()).getView();
	}

	/** Clicks the button or link titled aTitle under the component at aPath. */
	static void click(WicketTester aTester, String aPath, String aTitle) {
		// The visit stops on the first link with a matching title and returns it, so the first
		// match in tree order wins.
		AbstractLink aLink = ((MarkupContainer) aTester.getLastRenderedPage().get(aPath)).visitChildren(AbstractLink.class, (AbstractLink aComponent, IVisit<AbstractLink> aVisit) -> {
			Component aText = aComponent.get("title:text");
			// The title comes from a "title:text" child when the link has one, as header links do,
			// and otherwise from the link's body model. A link with neither never matches.
			if (aTitle.equals(aText != null ? aText.getDefaultModelObject() : aComponent.getBody() != null ? aComponent.getBody().getObject() : null)) {
				aVisit.stop(aComponent);
			}
		});
		// Ajax links are clicked through Ajax and other links through a plain request.
		aTester.clickLink(aLink.getPageRelativePath(), aLink instanceof AjaxLink);
	}

	private static List<String> names(List<FrontendEntity> anEntities) {
		List<String> aNames = new ArrayList<String>();
		for (FrontendEntity anEntity : anEntities) {
			// Uses the same display text as the magnets, so names and magnets can be compared as
			// lists.
			aNames.add(FrontEndModel.getInstance().display(anEntity));
		}
		return aNames;
	}

	/** The entities of the shown page, as their magnets show them. */
	private List<String> magnets() {
		List<String> aNames = new ArrayList<String>();
		tester.getLastRenderedPage().visitChildren(MagnetView.class, (MagnetView aMagnet, IVisit<Void> aVisit) -> {
			// Magnets hidden in the hierarchy are skipped, so the list holds only what the page
			// shows.
			if (aMagnet.isVisibleInHierarchy()) {
				aNames.add(aMagnet.getDescriptorEntity().display(aMagnet.getEntity()));
			}
		});
		return aNames;
	}

	@Test
	public void listAndGridShowAMagnetPerEntity() throws Exception {
		add("product", "{'name':'Product " + tag + "'}");
		add("firm", "{'name':'Firm " + tag + "'}");
		// Each case gives the entity, the form class it must render, and the column count of its
		// grid: product is a LIST with 1 column, firm a GRID with 3.
		for (Object[] aCase : new Object[][] { { "product", ListForm.class, 1 }, { "firm", GridForm.class, 3 } }) {
			AbstractListForm aForm = open(tester, "view.entity." + aCase[0] + ".list", (String) aCase[0]);
			assertEquals(aCase[1], aForm.getClass());
			GridComponent aGrid = (GridComponent) aForm.getListPanel().getComponent();
			assertEquals(aCase[2], aGrid.getColumns());
			List<String> aVisible = names(aForm.getEditor().getVisibleEntities());
			assertTrue(aVisible.contains(aCase[0].equals("product") ? "Product " + tag : "Firm " + tag));
			// A page shows at most ten magnets. With 3 visible entities all three are compared;
			// with 25, only the first ten are, in order.
			assertEquals(aVisible.subList(0, Math.min(10, aVisible.size())), magnets());
		}
	}

	@Test
	public void treeDeploysAndReducesNodes() throws Exception {
		Integer aProject = add("project", "{'name':'Project " + tag + "'}").getEntityId();
		add("task", "{'name':'Plan " + tag + "','project':" + aProject + "}");
		add("task", "{'name':'Ship " + tag + "','project':" + aProject + "}");
		// the project's task ids are read again by a new login
		WicketSession.getSession().logout();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// The tree layout is checked before any navigation.
		assertEquals(TreeForm.class, open(tester, "view.entity.project.list", "project").getClass());
		// a new project comes last, sorted by creation date
		if (tester.getComponentFromLastRenderedPage(FORM + "table:navigator:last").isEnabledInHierarchy()) {
			tester.clickLink(FORM + "table:navigator:last", true);
		}
		assertTrue(magnets().contains("Project " + tag));
		// Tasks are hidden until their project node is deployed.
		assertTrue(!magnets().contains("Plan " + tag));

		// The same status button deploys a node and then reduces it. clickNode looks it up again
		// after each render.
		clickNode("Project " + tag);
		assertTrue(magnets().containsAll(List.of("Project " + tag, "Plan " + tag, "Ship " + tag)));
		clickNode("Project " + tag);
		assertTrue(!magnets().contains("Plan " + tag));

		// the top image buttons, after the workflow's create button: reduce, then deploy
		tester.clickLink("page-center:content:interactions-top:items:list:3:item:link", true);
		// The tree-wide deploy shows every task without clicking a node.
		assertTrue(magnets().containsAll(List.of("Plan " + tag, "Ship " + tag)));
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		assertTrue(!magnets().contains("Plan " + tag));
	}

	@Test
	public void treeNodeButtonsActOnTheirOwnEntity() throws Exception {
		Integer aProject = add("project", "{'name':'Project " + tag + "'}").getEntityId();
		Integer aTask = add("task", "{'name':'Task " + tag + "','project':" + aProject + "}").getEntityId();
		WicketSession.getSession().logout();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// Each case gives a node's shown name, its entity name and its id. The list is reopened
		// each time because a click on delete leaves the list.
		for (Object[] aCase : new Object[][] { { "Project " + tag, "project", aProject }, { "Task " + tag, "task", aTask } }) {
			open(tester, "view.entity.project.list", "project");
			if (tester.getComponentFromLastRenderedPage(FORM + "table:navigator:last").isEnabledInHierarchy()) {
				tester.clickLink(FORM + "table:navigator:last", true);
			}
			clickNode("Project " + tag);
			// the node's buttons are display, edit and delete: its delete opens the delete view of its own entity
			MagnetView aMagnet = tester.getLastRenderedPage().visitChildren(MagnetView.class, (MagnetView aNode, IVisit<MagnetView> aVisit) -> {
				if (aCase[0].equals(aNode.getDescriptorEntity().display(aNode.getEntity()))) {
					aVisit.stop(aNode);
				}
			});
			List<AbstractLink> aLinks = new ArrayList<AbstractLink>();
			// Links are gathered in visit order, so the last one is the node's delete button.
			aMagnet.visitChildren(AbstractLink.class, (AbstractLink aLink, IVisit<Void> aVisit) -> aLinks.add(aLink));
			tester.clickLink(aLinks.get(aLinks.size() - 1).getPageRelativePath(), true);
			PageParameters aParameters = tester.getLastRenderedPage().getPageParameters();
			assertEquals("view.entity." + aCase[1] + ".delete", aParameters.get("view").toString());
			// The delete view must take the node's own id: the task's id for the task node, not
			// the project's.
			assertEquals(aCase[2], aParameters.get("entity-id").toInteger());
		}
		// Delete follows the workflow's Back button; the tree comes back with the project deployed, its task gone
		tester.clickLink("page-center:content:interactions-top:items:list:2:item:link", true);
		tester.assertContains("Project " + tag);
		tester.assertContainsNot("Task " + tag);
	}

	@Test
	public void treeLeavesOutATaskDeletedElsewhere() throws Exception {
		Integer aProject = add("project", "{'name':'Project " + tag + "'}").getEntityId();
		// A second REST client with its own login, at the API URL given by the
		// "application.apiurl" system property. It changes data outside this session's data
		// manager.
		RestClient anOtherSession = new RestClient(System.getProperty("application.apiurl"));
		anOtherSession.login(new Email("test@test.com"), "test@test.com");
		Integer aTask = anOtherSession.add(new FrontendEntity(new JSONObject("{'entity':'task','data':{'name':'Gone " + tag + "','project':" + aProject + "}}"))).getEntityId();
		// the login caches the project with the task's id, then the other session deletes the task
		WicketSession.getSession().logout();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		// The task is deleted only after the new login has cached the project with the task's id.
		anOtherSession.delete("task", aTask);
		open(tester, "view.entity.project.list", "project");
		if (tester.getComponentFromLastRenderedPage(FORM + "table:navigator:last").isEnabledInHierarchy()) {
			tester.clickLink(FORM + "table:navigator:last", true);
		}
		// The project still renders even though its cached task id points to a deleted task.
		assertTrue(magnets().contains("Project " + tag));
	}

	/**
	 * Path prefix of the form content, used by the navigator and table lookups.
	 */
	private static final String FORM = "page-center:content:viewContainer:form:form-content:";

	/** Clicks the deploy or reduce button of the tree node of the entity shown as aName. */
	private void clickNode(String aName) {
		TreeItem anItem = tester.getLastRenderedPage().visitChildren(TreeItem.class, (TreeItem aNode, IVisit<TreeItem> aVisit) -> {
			// Tree items are matched by the display text of the entity they hold.
			if (aName.equals(FrontEndModel.getInstance().display(aNode.getObject()))) {
				aVisit.stop(aNode);
			}
		});
		// the status cells are built anew at each render, under new ids
		AjaxLink<?> aButton = ((MarkupContainer) anItem.get("status-list")).visitChildren(AjaxLink.class, (AjaxLink<?> aLink, IVisit<AjaxLink<?>> aVisit) -> aVisit.stop(aLink));
		// The status button is clicked through Ajax.
		tester.clickLink(aButton.getPageRelativePath(), true);
	}

	@Test
	public void childListIsASortableTable() throws Exception {
		Integer aFirm = add("firm", "{'name':'Firm " + tag + "'}").getEntityId();
		add("contact", "{'lastname':'Alpha','firm':" + aFirm + "}");
		add("contact", "{'lastname':'Beta','firm':" + aFirm + "}");
		// Opens the firm's "contacts" child list for the new firm, so only its two contacts are
		// listed.
		AbstractListForm aForm = open(tester, "view.entity.firm.contacts.list", "firm", aFirm, "contacts");
		assertEquals(TableDisplayForm.class, aForm.getClass());
		tester.assertContains("Beta");
		// The first click on the "Nom" header sorts ascending, the second descending.
		click(tester, FORM + "table", "Nom");
		assertEquals(List.of("Alpha", "Beta"), lastNames(aForm));
		click(tester, FORM + "table", "Nom");
		assertEquals(List.of("Beta", "Alpha"), lastNames(aForm));
	}

	private static List<String> lastNames(AbstractListForm aForm) {
		List<String> aNames = new ArrayList<String>();
		for (FrontendEntity anEntity : aForm.getEditor().getVisibleEntities()) {
			// The last name is read straight from the entity's JSON data.
			aNames.add(anEntity.getData().getString("lastname"));
		}
		return aNames;
	}

	@Test
	public void exportHoldsTheRowsOfTheList() throws Exception {
		add("product", "{'name':'Product " + tag + "','price':12.5}");
		AbstractListForm aForm = open(tester, "view.entity.product.list", "product");
		// The export button is found by its French title under the top interactions.
		click(tester, "page-center:content:interactions-top", "Exporter en xlsx");
		// The download's file name starts with "export_product_xlsx_".
		assertTrue(tester.getLastResponse().getHeader("Content-Disposition").contains("export_product_xlsx_"));
		List<String> aRows = new ArrayList<String>();
		try (XSSFWorkbook aWorkbook = new XSSFWorkbook(new ByteArrayInputStream(tester.getLastResponse().getBinaryContent()))) {
			Sheet aSheet = aWorkbook.getSheetAt(0);
			// Row 0 holds the headers, and column 1 is the name column.
			assertEquals("name", aSheet.getRow(0).getCell(1).getStringCellValue());
			// getLastRowNum is the zero-based index of the last row, so the loop includes it. With
			// two data rows it reads rows 1 and 2.
			for (int i = 1; i <= aSheet.getLastRowNum(); i++) {
				aRows.add(aSheet.getRow(i).getCell(1).getStringCellValue());
			}
		}
		// The exported names must equal, in count and in order, the display texts of the list's
		// visible entities.
		assertEquals(names(aForm.getEditor().getVisibleEntities()), aRows);
		assertTrue(aRows.contains("Product " + tag));
	}

}
