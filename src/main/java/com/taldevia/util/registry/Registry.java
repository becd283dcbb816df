package com.taldevia.util.registry;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by key, in the order they were first put.
 */
public class Registry<KEY extends RegistryKey, VALUE> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<KEY, VALUE> valueMap = new LinkedHashMap<KEY, VALUE>();

	/**
	 * Puts the value under the key and returns the value it replaces, or null.
	 */
	public VALUE put(KEY aKey, VALUE aValue) {
		return valueMap.put(aKey, aValue);
	}

	/**
	 * The value of the key, or null when there is none.
	 */
	public VALUE get(KEY aKey) {
		return valueMap.get(aKey);
	}

	public boolean exists(KEY aKey) {
		return valueMap.containsKey(aKey);
	}

	public Collection<VALUE> getValues() {
		return valueMap.values();
	}
}
