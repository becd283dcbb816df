/*
 * Binds the generic table column contract to Wicket components for any row data type.
 */
package com.taldevia.applicationuiwicket.component.list.table.column;

import com.taldevia.applicationui.component.list.table.column.UITableColumn;

import org.apache.wicket.Component;

public interface NTableColumn<DATA> extends UITableColumn<Component, DATA> {
	
}
