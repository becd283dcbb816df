package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose number is greater than or equal to the one typed in.
 */
public class FieldFilterUpperOrEqualsNumberPanel<T> extends FieldFilterUpperOrEqualsPanel<T> {

	private static final long serialVersionUID = 1L;

	public FieldFilterUpperOrEqualsNumberPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		return createTextFilterInputComponent(aComponentId, null);
	}
}
