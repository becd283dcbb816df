/*
 * A shared stateless instance compares integers, checking nulls before comparing values.
 */
package com.taldevia.datatype.util.checker;

/**
 * Orders integers, null first.
 */
public class IntegerChecker {

	private static final IntegerChecker instance = new IntegerChecker();

	public static IntegerChecker getInstance() {
		return instance;
	}

	public int compare(Integer aValue1, Integer aValue2) {
		if (aValue1 == null || aValue2 == null) {
			// So compare(null, 5) gives -1, compare(5, null) gives 1, and two nulls give 0.
			return aValue1 == null ? (aValue2 == null ? 0 : -1) : 1;
		}
		return aValue1.compareTo(aValue2);
	}
}
