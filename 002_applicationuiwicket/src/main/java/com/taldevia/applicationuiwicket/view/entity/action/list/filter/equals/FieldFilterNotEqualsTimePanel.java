/*
 * Not-equals filter panel for Date fields that hold a time of day. The base class builds a text
 * input, and this panel only picks the converter that turns the typed text into the Date to
 * exclude.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.datatype.DataType;

import java.util.Date;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose time is different from the one typed in, written HH:mm:ss.
 */
public class FieldFilterNotEqualsTimePanel extends FieldFilterNotEqualsPanel<Date> {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotEqualsTimePanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		// DataType.TIME's converter reads the typed text; the time stamp panel passes
		// DataType.TIMESTAMP instead, so the two panels differ only in this argument.
		return createTextFilterInputComponent(aComponentId, DataType.TIME.getConverter());
	}
}
