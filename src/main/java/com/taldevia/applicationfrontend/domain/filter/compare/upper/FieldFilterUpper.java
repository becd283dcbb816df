package com.taldevia.applicationfrontend.domain.filter.compare.upper;

import com.taldevia.applicationfrontend.domain.filter.FieldFilterCompare;

/**
 * Keeps the entities whose value is greater than the check value.
 */
public class FieldFilterUpper extends FieldFilterCompare {

	private static final long serialVersionUID = 1L;

	public FieldFilterUpper(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	protected boolean accept(Integer aComparison) {
		return aComparison != null && aComparison > 0;
	}
}
