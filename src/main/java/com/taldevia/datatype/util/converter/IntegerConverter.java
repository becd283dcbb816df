/*
 * A shared stateless converter between Integer values and their decimal text, passing null through
 * both ways.
 */
package com.taldevia.datatype.util.converter;

/**
 * plain decimal, with no grouping.
 */
public class IntegerConverter extends DataTypeConverter<Integer> {

	private static final long serialVersionUID = 1L;
	private static final IntegerConverter instance = new IntegerConverter();

	public static IntegerConverter getInstance() {
		return instance;
	}

	@Override
	public String formatAsString(Integer aValue) {
		return aValue == null ? null : Integer.toString(aValue);
	}

	@Override
	public Integer parseFromString(String aText) {
		// Integer.valueOf throws NumberFormatException on grouped text like "1 000" or beyond the
		// int range, like "3000000000".
		return aText == null ? null : Integer.valueOf(aText);
	}
}
