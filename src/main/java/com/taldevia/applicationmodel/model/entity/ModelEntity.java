/*
 * Turns one entity object of the model JSON into its name, flags, role visibility, properties and
 * fields. The constructor reads the plain values first, then builds each field through createField
 * by its "kind", storing fields under lower-cased names so getField ignores case while getName and
 * getVisibleFieldNames keep the model's spelling. Relation fields come out unlinked: Model.load
 * calls their resolve only after every entity is read, so a destination may appear later in the
 * JSON.
 */
package com.taldevia.applicationmodel.model.entity;

import com.taldevia.applicationmodel.model.entity.properties.ModelEntityProperties;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.relation.child.multiple.ModelFieldRelationChildMultiple;
import com.taldevia.applicationmodel.model.field.relation.child.single.ModelFieldRelationChildSingle;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entity of the model. Flags that the JSON leaves out are false; an absent "allowed" lets
 * everyone see the entity.
 */
public class ModelEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final boolean root;
	private final boolean indicator;
	private final boolean coloredIndicator;
	private final boolean facade;
	private final boolean user;
	private final boolean allowedAdmin;
	private final boolean allowedUser;
	private final ModelEntityProperties properties;
	// keyed by lower-cased field name, in model order
	private final Map<String, ModelField> fields = new LinkedHashMap<String, ModelField>();

	public ModelEntity(JSONObject aJSON) throws Exception {
		// getString throws when "name" is missing, so every entity has a name; optBoolean gives
		// false for an absent flag.
		this.name = aJSON.getString("name");
		this.root = aJSON.optBoolean("root");
		this.indicator = aJSON.optBoolean("indicator");
		this.coloredIndicator = aJSON.optBoolean("coloredIndicator");
		this.facade = aJSON.optBoolean("facade");
		this.user = aJSON.optBoolean("user");
		JSONObject anAllowed = aJSON.optJSONObject("allowed");
		// An "allowed" object that is present grants only the roles it sets: {"allowed": {"user":
		// true}} gives allowedAdmin false and allowedUser true.
		this.allowedAdmin = anAllowed == null || anAllowed.optBoolean("admin");
		this.allowedUser = anAllowed == null || anAllowed.optBoolean("user");
		// Built even without "properties", from a null JSON, so getProperties never returns null.
		this.properties = new ModelEntityProperties(aJSON.optJSONObject("properties"));
		JSONArray aFieldArray = aJSON.optJSONArray("fields");
		// Without a "fields" array the entity keeps an empty field map.
		if (aFieldArray != null) {
			for (int i = 0; i < aFieldArray.length(); i++) {
				ModelField aField = createField(aFieldArray.getJSONObject(i));
				// A later field whose name differs only by case replaces the earlier one's value
				// but keeps the earlier one's position.
				this.fields.put(aField.getName().toLowerCase(), aField);
			}
		}
	}

	/**
	 * The entity name goes to each field so its getFullName reads "entity.field"; an unknown kind
	 * throws, which fails the whole entity and so the model load.
	 */
	private ModelField createField(JSONObject aJSON) throws Exception {
		String aKind = aJSON.getString("kind");
		switch (aKind) {
			case "typed":
				return new ModelFieldTyped(name, aJSON);
			case "enum":
				return new ModelFieldEnum(name, aJSON);
			case "foreign":
				return new ModelFieldRelationForeign(name, aJSON);
			case "parent":
				return new ModelFieldRelationParent(name, aJSON);
			case "childSingle":
				return new ModelFieldRelationChildSingle(name, aJSON);
			case "childMultiple":
				return new ModelFieldRelationChildMultiple(name, aJSON);
			default:
				throw new Exception("Unknown kind(" + aKind + ") of field(" + name + "." + aJSON.optString("name") + ")");
		}
	}

	public String getName() {
		return name;
	}

	public boolean isRoot() {
		return root;
	}

	public boolean isIndicator() {
		return indicator;
	}

	public boolean isColoredIndicator() {
		return coloredIndicator;
	}

	public boolean isFacade() {
		return facade;
	}

	/**
	 * The entity of the application users.
	 */
	public boolean isUser() {
		return user;
	}

	/**
	 * Whether an administrator (true) or another user (false) may see the entity.
	 */
	public boolean isAllowed(boolean isAdmin) {
		return isAdmin ? allowedAdmin : allowedUser;
	}

	public ModelEntityProperties getProperties() {
		return properties;
	}

	/**
	 * Null for an unknown name.
	 */
	public ModelField getField(String aFieldName) {
		return fields.get(aFieldName.toLowerCase());
	}

	public Map<String, ModelField> getFields() {
		return fields;
	}

	/**
	 * The names of the fields whose right properties make them visible, in model order.
	 */
	public List<String> getVisibleFieldNames() {
		List<String> aNames = new ArrayList<String>();
		for (ModelField aField : fields.values()) {
			// A field whose properties have no "right" object counts as visible.
			if (aField.getProperties().getRightProperties().isVisible()) {
				aNames.add(aField.getName());
			}
		}
		return aNames;
	}
}
