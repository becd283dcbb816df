/*
 * A shared stateless converter between Long values and their decimal text, passing null through
 * both ways.
 */
package com.taldevia.datatype.util.converter;

/**
 * plain decimal, with no grouping.
 */
public class LongConverter extends DataTypeConverter<Long> {

	private static final long serialVersionUID = 1L;
	private static final LongConverter instance = new LongConverter();

	public static LongConverter getInstance() {
		return instance;
	}

	@Override
	public String formatAsString(Long aValue) {
		return aValue == null ? null : Long.toString(aValue);
	}

	@Override
	public Long parseFromString(String aText) {
		// Long.valueOf throws NumberFormatException on grouped text such as "1,000" or on values
		// past the long range.
		return aText == null ? null : Long.valueOf(aText);
	}
}
