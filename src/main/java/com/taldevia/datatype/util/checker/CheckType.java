package com.taldevia.datatype.util.checker;

import com.taldevia.datatype.DataType;
import com.taldevia.datatype.DataTypeCategory;

import java.util.Arrays;

/**
 * The checks a list filter can make on a field. The declaration order is the order offered to the
 * user; each check is allowed for the type categories that have a filter input for it.
 */
public enum CheckType {
	CONTAINS(DataTypeCategory.STRING),
	NOTCONTAINS(DataTypeCategory.STRING),
	EQUALS(DataTypeCategory.STRING, DataTypeCategory.DATE, DataTypeCategory.NUMBER, DataTypeCategory.BOOLEAN),
	NOTEQUALS(DataTypeCategory.STRING, DataTypeCategory.DATE, DataTypeCategory.NUMBER, DataTypeCategory.BOOLEAN),
	LOWER(DataTypeCategory.DATE, DataTypeCategory.NUMBER),
	UPPER(DataTypeCategory.DATE, DataTypeCategory.NUMBER),
	LOWER_OR_EQUALS(DataTypeCategory.DATE, DataTypeCategory.NUMBER),
	UPPER_OR_EQUALS(DataTypeCategory.DATE, DataTypeCategory.NUMBER),
	NULL(DataTypeCategory.values()),
	NOTNULL(DataTypeCategory.values());

	private final DataTypeCategory[] categories;

	CheckType(DataTypeCategory... aCategories) {
		this.categories = aCategories;
	}

	public boolean isAllowedType(DataType aType) {
		return Arrays.asList(categories).contains(aType.getCategory());
	}
}
