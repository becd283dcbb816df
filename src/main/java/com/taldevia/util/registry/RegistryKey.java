package com.taldevia.util.registry;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a Registry. Two keys are equal when they are of the same class and have the same sub
 * key, so a value is found again with a freshly built key.
 */
public abstract class RegistryKey implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getSubKey();

	@Override
	public boolean equals(Object anObject) {
		return anObject != null && anObject.getClass() == getClass() && Objects.equals(((RegistryKey) anObject).getSubKey(), getSubKey());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), getSubKey());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + getSubKey() + ")";
	}
}
