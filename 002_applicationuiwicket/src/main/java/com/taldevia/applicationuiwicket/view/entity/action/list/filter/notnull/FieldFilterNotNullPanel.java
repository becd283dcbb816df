/*
 * Not-null filter panel: it turns the entity and field names held by the base panel into a
 * FieldFilterNotNull, and needs no other state.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.notnull;

import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNotNull;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

/**
 * Keeps the rows with a value in the field. It has no input, only its remove button.
 */
public class FieldFilterNotNullPanel extends FieldFilterPanel {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotNullPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
		this.init();
	}

	@Override
	public FieldFilter createFieldFilter() throws Exception {
		// A new FieldFilterNotNull is built on each call from the base panel's entity and field
		// names; nothing is typed, so no value goes in.
		return new FieldFilterNotNull(this.getEntityName(), this.getFieldName());
	}
}
