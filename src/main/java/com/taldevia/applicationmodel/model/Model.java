package com.taldevia.applicationmodel.model;

import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The application model: its entities and their fields, read from the model JSON of the API
 * ({"entities": [ ... ]}). Entity and field names are looked up regardless of case.
 */
public class Model {

	private static volatile Model instance = null;

	// keyed by lower-cased entity name, in model order
	private volatile Map<String, ModelEntity> entities = new LinkedHashMap<String, ModelEntity>();

	private Model() {
	}

	/**
	 * Null until initialize has run.
	 */
	public static Model getInstance() {
		return instance;
	}

	public static synchronized void initialize(JSONObject aJSON) throws Exception {
		Model aModel = new Model();
		aModel.load(aJSON);
		instance = aModel;
	}

	/**
	 * Replaces the content of the existing instance, so its holders see the new model.
	 */
	public static synchronized void reload(JSONObject aJSON) throws Exception {
		if (instance == null) {
			initialize(aJSON);
		} else {
			instance.load(aJSON);
		}
	}

	/**
	 * Reads every entity first, then links the relations to their destination entities. Nothing
	 * changes when the JSON does not load.
	 */
	private void load(JSONObject aJSON) throws Exception {
		Map<String, ModelEntity> anEntities = new LinkedHashMap<String, ModelEntity>();
		JSONArray anEntityArray = aJSON.getJSONArray("entities");
		for (int i = 0; i < anEntityArray.length(); i++) {
			ModelEntity anEntity = new ModelEntity(anEntityArray.getJSONObject(i));
			anEntities.put(anEntity.getName().toLowerCase(), anEntity);
		}
		for (ModelEntity anEntity : anEntities.values()) {
			for (ModelField aField : anEntity.getFields().values()) {
				if (aField instanceof ModelFieldRelation) {
					((ModelFieldRelation) aField).resolve(anEntities);
				}
			}
		}
		this.entities = anEntities;
	}

	/**
	 * Null for an unknown name.
	 */
	public ModelEntity getEntity(String anEntityName) {
		return entities.get(anEntityName.toLowerCase());
	}

	public Map<String, ModelEntity> getEntities() {
		return entities;
	}

	public List<String> getRootEntityNames() {
		List<String> aNames = new ArrayList<String>();
		for (ModelEntity anEntity : entities.values()) {
			if (anEntity.isRoot()) {
				aNames.add(anEntity.getName());
			}
		}
		return aNames;
	}

	/**
	 * The visible fields of the entity, in model order.
	 */
	public List<String> getVisibleFieldNames(String anEntityName) {
		return getEntity(anEntityName).getVisibleFieldNames();
	}

	/**
	 * The entity a relation field points to.
	 */
	public String getDestinationEntityName(String anEntityName, String aRelationFieldName) {
		return getRelation(anEntityName, aRelationFieldName).getDestinationEntity().getName();
	}

	/**
	 * For a child field: the field of the child entity that refers back to the parent.
	 */
	public String getChildToParentFieldName(String anEntityName, String aChildFieldName) {
		return getRelation(anEntityName, aChildFieldName).getChildToParentFieldName();
	}

	private ModelFieldRelation getRelation(String anEntityName, String aFieldName) {
		return (ModelFieldRelation) getEntity(anEntityName).getField(aFieldName);
	}
}
