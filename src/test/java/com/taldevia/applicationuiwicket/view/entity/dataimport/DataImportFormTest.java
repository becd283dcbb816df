/*
 * Builds an xlsx workbook with Apache POI in a temporary file, uploads it through the import view
 * of the product list and checks the outcome twice: in the list shown after validation and in the
 * store, read back by name. A tag from System.nanoTime ends each product name, so this run's rows
 * differ from products already stored. The click helper finds interaction links by title in the
 * top or bottom bar.
 */
package com.taldevia.applicationuiwicket.view.entity.dataimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.TestApplication;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;
import com.taldevia.datatype.email.Email;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.tester.WicketTester;
import org.apache.wicket.util.visit.IVisit;
import org.junit.After;
import org.junit.Test;

/**
 * The import of a workbook into a list: its rows are added through the API and the list shows
 * them once back.
 */
public class DataImportFormTest {

	private WicketTester tester;

	@After
	public void tearDown() {
		tester.destroy();
	}

	private void click(String aPosition, String aTitle) {
		// aPosition completes the container id as interactions-top or interactions-bottom; the
		// first link whose title:text equals aTitle is clicked through Ajax, and a title found
		// nowhere leaves aLink null.
		AbstractLink aLink = ((MarkupContainer) tester.getLastRenderedPage().get("page-center:content:interactions-" + aPosition)).visitChildren(AbstractLink.class,
				(AbstractLink aComponent, IVisit<AbstractLink> aVisit) -> {
					if (aComponent.get("title:text") != null && aTitle.equals(aComponent.get("title:text").getDefaultModelObject())) {
						aVisit.stop(aComponent);
					}
				});
		tester.clickLink(aLink.getPageRelativePath(), true);
	}

	@Test
	public void importedRowsShowInTheList() throws Exception {
		tester = TestApplication.start();
		WicketSession.getSession().login(new Email("test@test.com"), "test@test.com");
		String aTag = "I" + System.nanoTime();
		// The temporary file is wrapped in Wicket's File, the type FormTester.setFile takes, and
		// deleteOnExit removes it when the JVM ends.
		File aFile = new File(java.io.File.createTempFile("import", ".xlsx"));
		aFile.deleteOnExit();
		// try-with-resources closes the workbook and stream after write, so the file is complete
		// before the upload reads it.
		try (XSSFWorkbook aWorkbook = new XSSFWorkbook(); FileOutputStream anOutput = new FileOutputStream(aFile)) {
			Sheet aSheet = aWorkbook.createSheet();
			// a header of field names, a column no field has, then a row per entity
			Object[][] aRows = { { "name", "price", "colour" }, { "Stool " + aTag, 19.9, "red" }, { "Shelf " + aTag, 59.0, "oak" } };
			for (int r = 0; r < aRows.length; r++) {
				Row aRow = aSheet.createRow(r);
				for (int c = 0; c < aRows[r].length; c++) {
					// Doubles become numeric cells and every other value is cast to String, so any
					// other type in aRows would throw ClassCastException.
					if (aRows[r][c] instanceof Double) {
						aRow.createCell(c).setCellValue((Double) aRows[r][c]);
					} else {
						aRow.createCell(c).setCellValue((String) aRows[r][c]);
					}
				}
			}
			aWorkbook.write(anOutput);
		}

		tester.startPage(WicketScene.class, new PageParameters().add("view", "view.entity.product.list").add("entity-name", "product"));
		click("top", "Importer un xlsx");
		assertEquals(DataImportForm.class, ((WicketScene) tester.getLastRenderedPage()).getView().getClass());
		// The content type is the one registered for xlsx workbooks; false keeps null text inputs
		// out of the request.
		tester.newFormTester("page-center:content:viewContainer:form", false).setFile("form-content:fileUpload", aFile, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		click("bottom", "Valider");

		// The cast fails unless a list view is shown again after Valider.
		AbstractListForm aList = (AbstractListForm) ((WicketScene) tester.getLastRenderedPage()).getView();
		List<String> aNames = new ArrayList<String>();
		for (FrontendEntity anEntity : aList.getEditor().getVisibleEntities()) {
			aNames.add(FrontEndModel.getInstance().display(anEntity));
		}
		// containsAll allows other products to be listed too.
		assertTrue(aNames.containsAll(List.of("Stool " + aTag, "Shelf " + aTag)));
		// The product is looked up by its unique name; 59.0, written as a numeric cell, must read
		// back as a value whose text is 59.0.
		FrontendEntity aStored = WicketSession.getSession().getDataManager().getUnique("product", new String[] { "name" }, new Object[] { "Shelf " + aTag });
		assertEquals("59.0", String.valueOf(FrontEndModel.getInstance().getField("product", "price").getValue(aStored)));
	}

}
