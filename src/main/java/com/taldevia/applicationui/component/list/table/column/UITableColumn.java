package com.taldevia.applicationui.component.list.table.column;

/**
 * A column of a table of data.
 */
public interface UITableColumn<COMPONENT, DATA> {
}
