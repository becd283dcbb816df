package com.taldevia.applicationmodel.model.field.relation.child.multiple;

import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import org.json.JSONObject;

/**
 * The child entities; its value is the array of their ids.
 */
public class ModelFieldRelationChildMultiple extends ModelFieldRelation {

	private static final long serialVersionUID = 1L;

	public ModelFieldRelationChildMultiple(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON, true);
	}
}
