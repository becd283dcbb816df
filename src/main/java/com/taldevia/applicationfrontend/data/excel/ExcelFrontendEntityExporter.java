/*
 * Exports a list of entities to an .xlsx workbook at a file path using Apache POI. processExport
 * reads the visible field names once, writes them as header row 0, and then appends one row per
 * entity, asking the model field for each cell's value. The workbook goes to the stream only after
 * every row is built, and try-with-resources closes both.
 */
package com.taldevia.applicationfrontend.data.excel;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes entities of one model entity to an .xlsx file: a header row of the visible field names,
 * then a row per entity. Numbers and booleans go in as such, other values as their text.
 */
public class ExcelFrontendEntityExporter {

	private final String entityName;
	private final String sheetName;
	private final String filePath;

	public ExcelFrontendEntityExporter(String anEntityName, String aSheetName, String aFilePath) {
		this.entityName = anEntityName;
		this.sheetName = aSheetName;
		this.filePath = aFilePath;
	}

	public void processExport(List<FrontendEntity> anEntities) throws Exception {
		List<String> aFieldNames = FrontEndModel.getInstance().getModel().getVisibleFieldNames(entityName);
		// The FileOutputStream creates or truncates the file as soon as it opens, before any row
		// exists.
		try (XSSFWorkbook aWorkbook = new XSSFWorkbook(); OutputStream anOutput = new FileOutputStream(filePath)) {
			Sheet aSheet = aWorkbook.createSheet(sheetName);
			Row aHeader = aSheet.createRow(0);
			for (int i = 0; i < aFieldNames.size(); i++) {
				aHeader.createCell(i).setCellValue(aFieldNames.get(i));
			}
			for (FrontendEntity anEntity : anEntities) {
				// After the header, getLastRowNum is 0, so the first entity lands on row 1 and the
				// next one on row 2.
				Row aRow = aSheet.createRow(aSheet.getLastRowNum() + 1);
				// Column i matches header cell i. A null value creates no cell, so that column
				// stays blank in the row.
				for (int i = 0; i < aFieldNames.size(); i++) {
					// The field is looked up again for every cell, through the model singleton.
					FrontEndModelField aField = FrontEndModel.getInstance().getField(entityName, aFieldNames.get(i));
					Object aValue = aField.getValue(anEntity);
					if (aValue instanceof Number) {
						// Every number is stored as a double, so an Integer 42 is written as 42.0.
						aRow.createCell(i).setCellValue(((Number) aValue).doubleValue());
					} else if (aValue instanceof Boolean) {
						aRow.createCell(i).setCellValue((Boolean) aValue);
					} else if (aValue != null) {
						// Here the cell takes the field's string form rather than aValue itself.
						aRow.createCell(i).setCellValue(aField.getStringValue(anEntity));
					}
				}
			}
			aWorkbook.write(anOutput);
		}
	}
}
