package com.taldevia.applicationmodel.model.field.enums;

import com.taldevia.applicationmodel.model.field.ModelField;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A field holding the name of one of its values: {"kind": "enum", "values": [{"name": "OPEN"}]}.
 */
public class ModelFieldEnum extends ModelField {

	private static final long serialVersionUID = 1L;

	private final Map<String, ModelFieldEnumValue> values = new LinkedHashMap<String, ModelFieldEnumValue>();

	public ModelFieldEnum(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON);
		JSONArray aValueArray = aJSON.getJSONArray("values");
		for (int i = 0; i < aValueArray.length(); i++) {
			ModelFieldEnumValue aValue = new ModelFieldEnumValue(aValueArray.getJSONObject(i).getString("name"));
			this.values.put(aValue.getName(), aValue);
		}
	}

	/**
	 * The values by name, in model order.
	 */
	public Map<String, ModelFieldEnumValue> getValues() {
		return values;
	}
}
