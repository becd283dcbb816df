package com.taldevia.applicationfrontend.domain;

import com.taldevia.datatype.color.Color;
import com.taldevia.datatype.password.Password;

import org.json.JSONObject;

/**
 * The data of an entity: its field values under their lower-cased names. It reads and writes the
 * entity's own JSON.
 */
public class FrontendEntityData {

	private final JSONObject json;

	FrontendEntityData(JSONObject aJSON) {
		this.json = aJSON;
	}

	/**
	 * Null when absent.
	 */
	public String getString(String aKey) {
		return json.isNull(aKey) ? null : json.get(aKey).toString();
	}

	/**
	 * Null when absent; a number or a number text.
	 */
	public Integer getInteger(String aKey) {
		if (json.isNull(aKey)) {
			return null;
		}
		Object aValue = json.get(aKey);
		return aValue instanceof Number ? ((Number) aValue).intValue() : Integer.valueOf(aValue.toString());
	}

	/**
	 * The constant named by the value, null when absent.
	 */
	public <E extends Enum<E>> E getEnum(String aKey, Class<E> aType) {
		String aValue = getString(aKey);
		return aValue == null ? null : Enum.valueOf(aType, aValue);
	}

	/**
	 * The colour named by the value, null when absent.
	 */
	public Color getColor(String aKey) {
		return getEnum(aKey, Color.class);
	}

	public Password getPassword(String aKey) {
		return new Password(getString(aKey));
	}

	public void setPassword(String aKey, Password aPassword) {
		json.put(aKey, aPassword.getValue());
	}

	/**
	 * The data object itself.
	 */
	public JSONObject getJson() {
		return json;
	}
}
