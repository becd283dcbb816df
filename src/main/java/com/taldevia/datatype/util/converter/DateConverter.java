package com.taldevia.datatype.util.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the text form of a java.text.SimpleDateFormat pattern.
 */
public class DateConverter extends DataTypeConverter<Date> {

	private static final long serialVersionUID = 1L;

	private final String pattern;

	public DateConverter(String aPattern) {
		this.pattern = aPattern;
	}

	@Override
	public String formatAsString(Date aValue) {
		// a format per call: SimpleDateFormat is not thread-safe
		return aValue == null ? null : new SimpleDateFormat(pattern).format(aValue);
	}

	@Override
	public Date parseFromString(String aText) {
		if (aText == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(aText);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Date(" + aText + ") does not match the pattern(" + pattern + ")", e);
		}
	}
}
