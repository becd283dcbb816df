package com.taldevia.applicationfrontend.domain.filter.contains;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

/**
 * Keeps the entities whose value, as text, does not contain the check value, regardless of case.
 */
public class FieldFilterNotContains extends FieldFilterContains {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotContains(String anEntityName, String aFieldName) {
		super(anEntityName, aFieldName);
	}

	@Override
	public boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		return !hasCheckValue() || !contains(aDataManager, anEntity);
	}
}
