package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose text, or enum value name, is different from the one typed in, regardless of
 * case.
 */
public class FieldFilterNotEqualsStringPanel extends FieldFilterNotEqualsPanel<String> {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotEqualsStringPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		return createTextFilterInputComponent(aComponentId, null);
	}
}
