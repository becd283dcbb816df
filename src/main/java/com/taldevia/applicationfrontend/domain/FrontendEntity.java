package com.taldevia.applicationfrontend.domain;

import com.taldevia.applicationui.entity.UIEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entity as the API sends and takes it: {"entity": "contact", "data": {"id": 42, ...}}. The
 * data keys are the lower-cased field names; the id is the field "id".
 */
public class FrontendEntity implements UIEntity {

	private static final long serialVersionUID = 1L;

	// JSONObject is not serializable: the JSON goes into the stream as text
	private transient JSONObject json;

	public FrontendEntity(JSONObject aJSON) {
		this.json = aJSON;
		if (!aJSON.has("data")) {
			aJSON.put("data", new JSONObject());
		}
	}

	/**
	 * A new entity, with no id and no data.
	 */
	public FrontendEntity(String anEntityName) {
		this(new JSONObject().put("entity", anEntityName));
	}

	public static FrontendEntity[] getEntityArray(JSONArray aJSON) {
		FrontendEntity[] anEntities = new FrontendEntity[aJSON.length()];
		for (int i = 0; i < anEntities.length; i++) {
			anEntities[i] = new FrontendEntity(aJSON.getJSONObject(i));
		}
		return anEntities;
	}

	public String getEntityName() {
		return json.optString("entity", null);
	}

	/**
	 * Null for an entity not saved yet.
	 */
	public Integer getEntityId() {
		return getData().getInteger("id");
	}

	/**
	 * The field values, read and written in place.
	 */
	public FrontendEntityData getData() {
		return new FrontendEntityData(json.getJSONObject("data"));
	}

	/**
	 * The whole entity as the API takes it, with every change made through the data.
	 */
	public JSONObject getJson() {
		return json;
	}

	private void writeObject(ObjectOutputStream anOutput) throws IOException {
		anOutput.defaultWriteObject();
		anOutput.writeObject(json.toString());
	}

	private void readObject(ObjectInputStream anInput) throws IOException, ClassNotFoundException {
		anInput.defaultReadObject();
		json = new JSONObject((String) anInput.readObject());
	}
}
