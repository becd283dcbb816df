/*
 * A shared stateless converter between Double values and their text, passing null through in both
 * directions.
 */
package com.taldevia.datatype.util.converter;

/**
 * Java decimal form, a dot before the decimals.
 */
public class DoubleConverter extends DataTypeConverter<Double> {

	private static final long serialVersionUID = 1L;
	private static final DoubleConverter instance = new DoubleConverter();

	public static DoubleConverter getInstance() {
		return instance;
	}

	@Override
	public String formatAsString(Double aValue) {
		// For example 1.0 gives "1.0".
		return aValue == null ? null : Double.toString(aValue);
	}

	@Override
	public Double parseFromString(String aText) {
		// Double.valueOf throws NumberFormatException, an IllegalArgumentException, on text such
		// as "1,5".
		return aText == null ? null : Double.valueOf(aText);
	}
}
