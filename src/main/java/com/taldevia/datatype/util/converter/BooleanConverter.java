package com.taldevia.datatype.util.converter;

/**
 * "true" or "false"; any text but "true" (in any case) parses as false.
 */
public class BooleanConverter extends DataTypeConverter<Boolean> {

	private static final long serialVersionUID = 1L;
	private static final BooleanConverter instance = new BooleanConverter();

	public static BooleanConverter getInstance() {
		return instance;
	}

	@Override
	public String formatAsString(Boolean aValue) {
		return aValue == null ? null : aValue.toString();
	}

	@Override
	public Boolean parseFromString(String aText) {
		return aText == null ? null : Boolean.valueOf(aText);
	}
}
