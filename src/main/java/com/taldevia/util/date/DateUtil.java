package com.taldevia.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Formats the date with a java.text.SimpleDateFormat pattern; a null date gives null.
	 */
	public static String formatDate(Date aDate, String aPattern) {
		return aDate == null ? null : new SimpleDateFormat(aPattern).format(aDate);
	}
}
