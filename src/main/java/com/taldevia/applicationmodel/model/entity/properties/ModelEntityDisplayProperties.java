package com.taldevia.applicationmodel.model.entity.properties;

import com.taldevia.applicationmetamodel.model.entity.ListType;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelEntityDisplayProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ListType listType;
	private final String pattern;

	/**
	 * Reads {"listType": "TABLE", "pattern": "${lastName} ${firstName}"}; either may be absent.
	 */
	public ModelEntityDisplayProperties(JSONObject aJSON) {
		String aListType = aJSON == null ? null : aJSON.optString("listType", null);
		this.listType = aListType == null ? null : ListType.valueOf(aListType);
		this.pattern = aJSON == null ? null : aJSON.optString("pattern", null);
	}

	/**
	 * Null when the model sets none.
	 */
	public ListType getListType() {
		return listType;
	}

	/**
	 * How an entity is shown as text: "${fieldName}" tokens stand for field values. May be null.
	 */
	public String getPattern() {
		return pattern;
	}
}
