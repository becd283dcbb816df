/*
 * A shared stateless instance compares texts, checking nulls first so compareToIgnoreCase never
 * receives null.
 */
package com.taldevia.datatype.util.checker;

/**
 * Orders texts regardless of case, null first.
 */
public class StringChecker {

	private static final StringChecker instance = new StringChecker();

	public static StringChecker getInstance() {
		return instance;
	}

	public int compare(String aValue1, String aValue2) {
		if (aValue1 == null || aValue2 == null) {
			return aValue1 == null ? (aValue2 == null ? 0 : -1) : 1;
		}
		// So "apple" and "APPLE" give 0, and "a" sorts before "B".
		return aValue1.compareToIgnoreCase(aValue2);
	}
}
