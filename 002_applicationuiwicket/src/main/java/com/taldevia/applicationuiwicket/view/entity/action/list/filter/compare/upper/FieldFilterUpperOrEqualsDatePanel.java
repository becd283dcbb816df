package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.datatype.DataType;

import java.util.Date;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose day is greater than or equal to the one typed in, written yyyy-MM-dd.
 */
public class FieldFilterUpperOrEqualsDatePanel extends FieldFilterUpperOrEqualsPanel<Date> {

	private static final long serialVersionUID = 1L;

	public FieldFilterUpperOrEqualsDatePanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		return createTextFilterInputComponent(aComponentId, DataType.DAY.getConverter());
	}
}
