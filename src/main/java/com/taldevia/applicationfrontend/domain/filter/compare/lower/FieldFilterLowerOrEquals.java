package com.taldevia.applicationfrontend.domain.filter.compare.lower;

import com.taldevia.applicationfrontend.domain.filter.FieldFilterCompare;

/**
 * Keeps the entities whose value is less than or equal to the check value.
 */
public class FieldFilterLowerOrEquals extends FieldFilterCompare {

	private static final long serialVersionUID = 1L;

	public FieldFilterLowerOrEquals(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	protected boolean accept(Integer aComparison) {
		return aComparison != null && aComparison <= 0;
	}
}
