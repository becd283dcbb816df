package com.taldevia.applicationfrontend.domain.filter;

/**
 * A check against a value the user gives. With no check value, null or an empty text, it keeps
 * every entity.
 */
public abstract class FieldFilterWithValue<T> extends FieldFilter {

	private static final long serialVersionUID = 1L;

	private T checkValue = null;

	protected FieldFilterWithValue(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	public T getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(T aCheckValue) {
		this.checkValue = aCheckValue;
	}

	public boolean hasCheckValue() {
		return checkValue != null && !"".equals(checkValue);
	}
}
