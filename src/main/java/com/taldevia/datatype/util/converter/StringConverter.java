/*
 * A shared identity converter for the text types: each direction returns its argument unchanged,
 * null included.
 */
package com.taldevia.datatype.util.converter;

/**
 * the text is the value.
 */
public class StringConverter extends DataTypeConverter<String> {

	private static final long serialVersionUID = 1L;
	private static final StringConverter instance = new StringConverter();

	public static StringConverter getInstance() {
		return instance;
	}

	@Override
	public String formatAsString(String aValue) {
		return aValue == null ? null : aValue;
	}

	@Override
	public String parseFromString(String aText) {
		// Empty text stays empty rather than becoming null.
		return aText == null ? null : aText;
	}
}
