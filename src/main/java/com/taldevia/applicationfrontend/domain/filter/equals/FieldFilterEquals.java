/*
 * An entity passes when FieldFilterCompare finds its value equal in order to the check value. A
 * null comparison, which means the field has no value, fails.
 */
package com.taldevia.applicationfrontend.domain.filter.equals;

import com.taldevia.applicationfrontend.domain.filter.FieldFilterCompare;

/**
 * Keeps the entities whose value equals the check value.
 */
public class FieldFilterEquals extends FieldFilterCompare {

	private static final long serialVersionUID = 1L;

	public FieldFilterEquals(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	protected boolean accept(Integer aComparison) {
		return aComparison != null && aComparison == 0;
	}
}
