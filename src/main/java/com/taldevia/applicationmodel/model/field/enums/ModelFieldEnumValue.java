/*
 * Holds one value name of an enum field; ModelFieldEnum builds one per "values" entry and keys its
 * map by it.
 */
package com.taldevia.applicationmodel.model.field.enums;

import java.io.Serializable;

public class ModelFieldEnumValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public ModelFieldEnumValue(String aName) {
		this.name = aName;
	}

	/**
	 * The value as entities store it.
	 */
	public String getName() {
		return name;
	}
}
