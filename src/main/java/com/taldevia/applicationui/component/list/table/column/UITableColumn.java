package com.taldevia.applicationui.component.list.table.column;

/**
 * A column of a table of data.
 */
public interface UITableColumn<COMPONENT, DATA> {

	/**
	 * The header of the column; the table builds it once.
	 */
	COMPONENT buildHeader(String aComponentId) throws Exception;

	/**
	 * The cell of the column for one row.
	 */
	COMPONENT buildCell(String aComponentId, DATA aData) throws Exception;
}
