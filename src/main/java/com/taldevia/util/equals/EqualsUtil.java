package com.taldevia.util.equals;

import java.util.Objects;

public final class EqualsUtil {

	private EqualsUtil() {
	}

	/**
	 * Null-safe equality: two nulls are equal, a null never equals a value.
	 */
	public static boolean equals(Object aValue1, Object aValue2) {
		return Objects.equals(aValue1, aValue2);
	}
}
