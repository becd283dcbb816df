package com.taldevia.applicationmodel.model.field.relation.foreign;

import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import org.json.JSONObject;

/**
 * A reference to one entity of the destination; its value is the entity id.
 */
public class ModelFieldRelationForeign extends ModelFieldRelation {

	private static final long serialVersionUID = 1L;

	public ModelFieldRelationForeign(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON, false);
	}
}
