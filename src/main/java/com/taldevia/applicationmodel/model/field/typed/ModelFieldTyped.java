package com.taldevia.applicationmodel.model.field.typed;

import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.datatype.DataType;

import org.json.JSONObject;

/**
 * A field holding a value of a DataType: {"kind": "typed", "type": "TEXT", "primary": false}.
 */
public class ModelFieldTyped extends ModelField {

	private static final long serialVersionUID = 1L;

	private final DataType type;
	private final boolean primary;

	public ModelFieldTyped(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON);
		this.type = DataType.valueOf(aJSON.getString("type"));
		this.primary = aJSON.optBoolean("primary");
	}

	public DataType getType() {
		return type;
	}

	/**
	 * The primary key of the entity, "id".
	 */
	public boolean isPrimary() {
		return primary;
	}
}
