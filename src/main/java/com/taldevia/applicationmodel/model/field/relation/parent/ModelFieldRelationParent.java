package com.taldevia.applicationmodel.model.field.relation.parent;

import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import org.json.JSONObject;

/**
 * The entity that owns this one; its value is the parent id.
 */
public class ModelFieldRelationParent extends ModelFieldRelation {

	private static final long serialVersionUID = 1L;

	public ModelFieldRelationParent(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON, false);
	}
}
