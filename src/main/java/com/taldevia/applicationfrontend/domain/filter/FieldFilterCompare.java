package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

/**
 * Compares the field value with a check value in the order of the field. The check value is
 * kept in the field's type, so a text form, as view parameters give it, is read first.
 */
public abstract class FieldFilterCompare extends FieldFilterWithValue<Object> {

	private static final long serialVersionUID = 1L;

	protected FieldFilterCompare(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	public void setCheckValue(Object aCheckValue) {
		super.setCheckValue(getModelField().toValue(aCheckValue));
	}

	@Override
	public boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		if (!hasCheckValue()) {
			return true;
		}
		Object aValue = getModelField().getValue(anEntity);
		return accept(aValue != null ? Integer.valueOf(getModelField().compareValues(aValue, getCheckValue())) : null);
	}

	/**
	 * aComparison orders the field value against the check value; null when the field has no
	 * value.
	 */
	protected abstract boolean accept(Integer aComparison);
}
