/*
 * Null filter panel: it turns the entity and field names held by the base panel into a
 * FieldFilterNull, and needs no other state.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.notnull;

import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationfrontend.domain.filter.notnull.FieldFilterNull;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

/**
 * Keeps the rows with no value in the field. It has no input, only its remove button.
 */
public class FieldFilterNullPanel extends FieldFilterPanel {

	private static final long serialVersionUID = 1L;

	public FieldFilterNullPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
		this.init();
	}

	@Override
	public FieldFilter createFieldFilter() throws Exception {
		// A new FieldFilterNull is built on each call from the base panel's entity and field
		// names; nothing is typed, so no value goes in.
		return new FieldFilterNull(this.getEntityName(), this.getFieldName());
	}
}
