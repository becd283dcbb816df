/*
 * Wraps a field's right properties, read from the field's "properties" object.
 */
package com.taldevia.applicationmodel.model.field.properties;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelFieldProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ModelFieldRightProperties rightProperties;

	/**
	 * Reads {"right": {...}}; the JSON may be null.
	 */
	public ModelFieldProperties(JSONObject aJSON, boolean isPrimary) {
		// The primary flag passes through so a primary field comes out not editable; a null JSON
		// gives the defaults.
		this.rightProperties = new ModelFieldRightProperties(aJSON == null ? null : aJSON.optJSONObject("right"), isPrimary);
	}

	public ModelFieldRightProperties getRightProperties() {
		return rightProperties;
	}
}
