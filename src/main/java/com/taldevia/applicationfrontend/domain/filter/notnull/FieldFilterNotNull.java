/*
 * Inverts FieldFilterNull: an entity passes when its field value is neither null, "" nor an empty
 * Object array.
 */
package com.taldevia.applicationfrontend.domain.filter.notnull;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

/**
 * Keeps the entities with a value.
 */
public class FieldFilterNotNull extends FieldFilterNull {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotNull(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	public boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		// Any other value, such as 0 or false, counts as present.
		return !super.accept(aDataManager, anEntity);
	}
}
