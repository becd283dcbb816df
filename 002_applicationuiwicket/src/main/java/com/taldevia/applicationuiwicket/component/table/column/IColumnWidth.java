package com.taldevia.applicationuiwicket.component.table.column;

/**
 * A table column of a fixed width.
 */
public interface IColumnWidth {

	/**
	 * The width in pixels.
	 */
	int getWidth();
}
