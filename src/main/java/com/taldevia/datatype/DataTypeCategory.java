package com.taldevia.datatype;

/**
 * Kinds of DataType, one per kind of filter input: STRING types share the text inputs.
 */
public enum DataTypeCategory {
	STRING,
	NUMBER,
	DATE,
	BOOLEAN,
	FILE
}
