package com.taldevia.applicationfrontend.data.excel;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads entities back from a sheet laid out as the exporter writes it: a header row of field
 * names, then a row per entity. Columns whose header names no field of the model entity are
 * skipped.
 */
public class ExcelFrontendEntityImporter {

	private final String modelEntityName;
	private final String entityName;
	private final Sheet sheet;

	/**
	 * The fields are those of the model entity; the new entities take the entity name.
	 */
	public ExcelFrontendEntityImporter(String aModelEntityName, String anEntityName, Sheet aSheet) {
		this.modelEntityName = aModelEntityName;
		this.entityName = anEntityName;
		this.sheet = aSheet;
	}

	public List<FrontendEntity> processImport() throws Exception {
		List<FrontendEntity> anEntities = new ArrayList<FrontendEntity>();
		Row aHeader = sheet.getRow(sheet.getFirstRowNum());
		if (aHeader == null) {
			return anEntities;
		}
		List<FrontEndModelField> aFields = new ArrayList<FrontEndModelField>();
		for (int i = 0; i < aHeader.getLastCellNum(); i++) {
			Cell aCell = aHeader.getCell(i);
			aFields.add(aCell == null ? null : FrontEndModel.getInstance().getField(modelEntityName, aCell.getStringCellValue()));
		}
		for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
			Row aRow = sheet.getRow(r);
			if (aRow == null) {
				continue;
			}
			FrontendEntity anEntity = new FrontendEntity(entityName);
			for (int i = 0; i < aFields.size(); i++) {
				Cell aCell = aRow.getCell(i);
				if (aFields.get(i) != null && aCell != null) {
					aFields.get(i).setValue(anEntity, getCellValue(aCell));
				}
			}
			anEntities.add(anEntity);
		}
		return anEntities;
	}

	private static Object getCellValue(Cell aCell) {
		switch (aCell.getCellType()) {
			case NUMERIC:
				return DateUtil.isCellDateFormatted(aCell) ? aCell.getDateCellValue() : (Object) aCell.getNumericCellValue();
			case BOOLEAN:
				return aCell.getBooleanCellValue();
			case STRING:
				return aCell.getStringCellValue();
			default:
				return null;
		}
	}
}
