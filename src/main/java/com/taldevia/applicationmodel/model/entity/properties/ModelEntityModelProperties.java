package com.taldevia.applicationmodel.model.entity.properties;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelEntityModelProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean owned;

	/**
	 * Reads {"owned": true}; the JSON may be null.
	 */
	public ModelEntityModelProperties(JSONObject aJSON) {
		this.owned = aJSON != null && aJSON.optBoolean("owned");
	}

	/**
	 * Owned entities have a field "owner" that refers to the user who created them.
	 */
	public boolean isOwned() {
		return owned;
	}
}
