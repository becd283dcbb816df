/*
 * Null-aware string equality and emptiness checks, plus line splitting on either line ending.
 */
package com.taldevia.util.string;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean equals(String aString1, String aString2) {
		return Objects.equals(aString1, aString2);
	}

	public static boolean isEmptyOrNull(String aString) {
		return aString == null || aString.isEmpty();
	}

	/**
	 * The lines of the text, split on "\n" or "\r\n".
	 */
	public static List<String> getLines(String aContent) {
		// split drops trailing empty strings, so "a\n\n" gives ["a"], while an empty text gives
		// one empty line.
		return Arrays.asList(aContent.split("\r?\n"));
	}
}
