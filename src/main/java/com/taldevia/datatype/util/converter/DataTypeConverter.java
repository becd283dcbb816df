package com.taldevia.datatype.util.converter;

import java.io.Serializable;

/**
 * Converts the values of a DataType to their text form and back. A null value gives a null text
 * and a null text a null value; a text that is no number or no date of the pattern throws
 * IllegalArgumentException.
 */
public abstract class DataTypeConverter<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String formatAsString(T aValue);

	public abstract T parseFromString(String aText);

	/**
	 * Formats a value whose type is known only at run time; it must be a T.
	 */
	@SuppressWarnings("unchecked")
	public String genericFormatAsString(Object aValue) {
		return formatAsString((T) aValue);
	}

	public Object genericParseFromString(String aText) {
		return parseFromString(aText);
	}
}
