package com.taldevia.applicationmodel.model.field.relation.child.single;

import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import org.json.JSONObject;

/**
 * One child entity; its value is the child id.
 */
public class ModelFieldRelationChildSingle extends ModelFieldRelation {

	private static final long serialVersionUID = 1L;

	public ModelFieldRelationChildSingle(String anEntityName, JSONObject aJSON) {
		super(anEntityName, aJSON, true);
	}
}
