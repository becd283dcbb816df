/*
 * Equals filter panel for numeric fields, generic in the field's value type T; its only work is to
 * supply the text input for the value to match, which the base class builds.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose number is equal to the one typed in.
 */
public class FieldFilterEqualsNumberPanel<T> extends FieldFilterEqualsPanel<T> {

	private static final long serialVersionUID = 1L;

	public FieldFilterEqualsNumberPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		// Gives no converter, where the time and time stamp panels pass one from DataType; what a
		// null converter leads to rests with createTextFilterInputComponent.
		return createTextFilterInputComponent(aComponentId, null);
	}
}
