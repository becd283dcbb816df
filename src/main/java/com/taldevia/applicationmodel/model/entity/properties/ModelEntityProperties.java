/*
 * Groups the display and model properties of an entity, built from its "properties" object.
 */
package com.taldevia.applicationmodel.model.entity.properties;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelEntityProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ModelEntityDisplayProperties displayProperties;
	private final ModelEntityModelProperties modelProperties;

	/**
	 * Reads {"display": {...}, "model": {...}}; the JSON may be null.
	 */
	public ModelEntityProperties(JSONObject aJSON) {
		// A null JSON or a missing part still yields both objects, each reading null as its
		// defaults, so neither getter returns null.
		this.displayProperties = new ModelEntityDisplayProperties(aJSON == null ? null : aJSON.optJSONObject("display"));
		this.modelProperties = new ModelEntityModelProperties(aJSON == null ? null : aJSON.optJSONObject("model"));
	}

	public ModelEntityDisplayProperties getDisplayProperties() {
		return displayProperties;
	}

	public ModelEntityModelProperties getModelProperties() {
		return modelProperties;
	}
}
