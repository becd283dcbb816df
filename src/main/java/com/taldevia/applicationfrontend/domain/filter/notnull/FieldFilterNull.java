/*
 * Checks whether one field's value, as the model field returns it, is empty. It uses no check
 * value and makes no data-manager call.
 */
package com.taldevia.applicationfrontend.domain.filter.notnull;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilter;

/**
 * Keeps the entities with no value: null, an empty text or no child.
 */
public class FieldFilterNull extends FieldFilter {

	private static final long serialVersionUID = 1L;

	public FieldFilterNull(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	public boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		Object aValue = getModelField().getValue(anEntity);
		// The text comparison is to "" exactly, so " " counts as a value. Likewise 0, false and a
		// non-empty array are not empty.
		return aValue == null || "".equals(aValue) || (aValue instanceof Object[] && ((Object[]) aValue).length == 0);
	}
}
