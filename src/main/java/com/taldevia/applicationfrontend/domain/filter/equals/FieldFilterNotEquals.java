package com.taldevia.applicationfrontend.domain.filter.equals;

/**
 * Keeps the entities whose value differs from the check value, or that have none.
 */
public class FieldFilterNotEquals extends FieldFilterEquals {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotEquals(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	protected boolean accept(Integer aComparison) {
		return !super.accept(aComparison);
	}
}
