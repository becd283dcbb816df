package com.taldevia.applicationmodel.model.field;

import com.taldevia.applicationmodel.model.field.properties.ModelFieldProperties;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A field of a model entity: typed, enum or relation.
 */
public abstract class ModelField implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entityName;
	private final String name;
	private final ModelFieldProperties properties;

	protected ModelField(String anEntityName, JSONObject aJSON) {
		this.entityName = anEntityName;
		this.name = aJSON.getString("name");
		this.properties = new ModelFieldProperties(aJSON.optJSONObject("properties"), aJSON.optBoolean("primary"));
	}

	/**
	 * The name as the model writes it, e.g. "creationDate".
	 */
	public String getName() {
		return name;
	}

	/**
	 * "entity.field", for messages.
	 */
	public String getFullName() {
		return entityName + "." + name;
	}

	public ModelFieldProperties getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return getFullName();
	}
}
