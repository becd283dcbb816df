package com.taldevia.applicationmodel.model.field.properties;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelFieldRightProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean visible;
	private final boolean editable;

	/**
	 * Reads {"visible": true, "editable": true}; both default to true, but a primary field is
	 * never editable.
	 */
	public ModelFieldRightProperties(JSONObject aJSON, boolean isPrimary) {
		this.visible = aJSON == null || aJSON.optBoolean("visible", true);
		this.editable = !isPrimary && (aJSON == null || aJSON.optBoolean("editable", true));
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEditable() {
		return editable;
	}
}
