/*
 * Holds a password text as a serializable value whose hash code follows the same value as equals,
 * so instances work as map or set keys.
 */
package com.taldevia.datatype.password;

import java.io.Serializable;
import java.util.Objects;

/**
 * A password; two passwords are equal when their values are.
 */
public class Password implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	public Password(String aValue) {
		this.value = aValue;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object anObject) {
		// Two passwords whose values are both null count as equal.
		return anObject instanceof Password && Objects.equals(((Password) anObject).value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
