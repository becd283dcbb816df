package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.datatype.DataType;

import java.util.Date;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose time stamp is lower than or equal to the one typed in, written yyyy-MM-dd HH:mm:ss.
 */
public class FieldFilterLowerOrEqualsTimeStampPanel extends FieldFilterLowerOrEqualsPanel<Date> {

	private static final long serialVersionUID = 1L;

	public FieldFilterLowerOrEqualsTimeStampPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		return createTextFilterInputComponent(aComponentId, DataType.TIMESTAMP.getConverter());
	}
}
