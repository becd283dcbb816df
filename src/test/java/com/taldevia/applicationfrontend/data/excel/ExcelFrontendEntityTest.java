/*
 * Exports two contacts to a temporary xlsx file, reopens it with Apache POI, imports its first
 * sheet and checks that every visible contact field reads the same from the imported and the
 * original entity. The second contact is sparse, so fields absent from its JSON must also stay
 * absent after the round trip.
 */
package com.taldevia.applicationfrontend.data.excel;

import static org.junit.Assert.assertEquals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.ModelTest;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONObject;
import org.junit.Test;

public class ExcelFrontendEntityTest {

	@Test
	public void testExportThenImport() throws Exception {
		Model.initialize(ModelTest.getTestModel());
		FrontEndModel.initialize();
		List<FrontendEntity> anEntities = Arrays.asList(
				new FrontendEntity(new JSONObject("{'entity':'contact','data':{'id':1,'lastname':'Martin','birthday':'1990-05-17','age':30,"
						+ "'income':1.5,'visits':12345678901,'active':true,'status':'OPEN','company':3,'category':5}}")),
				new FrontendEntity(new JSONObject("{'entity':'contact','data':{'id':2,'firstname':'Léa','active':false}}")));
		// deleteOnExit removes the temporary file only when the JVM exits.
		File aFile = File.createTempFile("export", ".xlsx");
		aFile.deleteOnExit();
		new ExcelFrontendEntityExporter("contact", "contact", aFile.getPath()).processExport(anEntities);
		List<FrontendEntity> anImported;
		// The import runs inside try-with-resources, so it must finish reading before the workbook
		// is closed.
		try (XSSFWorkbook aWorkbook = new XSSFWorkbook(aFile)) {
			assertEquals("contact", aWorkbook.getSheetAt(0).getSheetName());
			anImported = new ExcelFrontendEntityImporter("contact", "contact", aWorkbook.getSheetAt(0)).processImport();
		}
		assertEquals(2, anImported.size());
		for (int i = 0; i < anEntities.size(); i++) {
			assertEquals("contact", anImported.get(i).getEntityName());
			// Only visible fields are compared, so the hidden creationDate is left out; each field
			// name is the assertion message, naming the field that differs.
			for (String aFieldName : Model.getInstance().getVisibleFieldNames("contact")) {
				FrontEndModelField aField = FrontEndModel.getInstance().getField("contact", aFieldName);
				assertEquals(aFieldName, aField.getValue(anEntities.get(i)), aField.getValue(anImported.get(i)));
			}
		}
	}
}
