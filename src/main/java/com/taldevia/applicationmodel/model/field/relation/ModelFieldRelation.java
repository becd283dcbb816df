package com.taldevia.applicationmodel.model.field.relation;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;

import java.util.Map;

import org.json.JSONObject;

/**
 * A field that refers to entities of another model entity: {"destination": "company"}. A child
 * relation also names the field of the child entity that refers back to the parent:
 * {"childToParent": "contact"}.
 */
public abstract class ModelFieldRelation extends ModelField {

	private static final long serialVersionUID = 1L;

	private final String destinationEntityName;
	private final String childToParentFieldName;
	private ModelEntity destinationEntity = null;

	protected ModelFieldRelation(String anEntityName, JSONObject aJSON, boolean isChild) {
		super(anEntityName, aJSON);
		this.destinationEntityName = aJSON.getString("destination");
		this.childToParentFieldName = isChild ? aJSON.getString("childToParent") : null;
	}

	/**
	 * Links the destination entity once every entity of the model is read.
	 */
	public void resolve(Map<String, ModelEntity> anEntities) throws Exception {
		this.destinationEntity = anEntities.get(destinationEntityName.toLowerCase());
		if (destinationEntity == null) {
			throw new Exception("Unknown destination entity(" + destinationEntityName + ") of field(" + getFullName() + ")");
		}
		if (childToParentFieldName != null && destinationEntity.getField(childToParentFieldName) == null) {
			throw new Exception("Unknown child to parent field(" + destinationEntityName + "." + childToParentFieldName + ") of field(" + getFullName() + ")");
		}
	}

	public ModelEntity getDestinationEntity() {
		return destinationEntity;
	}

	/**
	 * Null but for child relations.
	 */
	public String getChildToParentFieldName() {
		return childToParentFieldName;
	}
}
