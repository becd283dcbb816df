package com.taldevia.applicationfrontend.model;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationmodel.model.entity.ModelEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The model as the front end uses it: entities and fields that read and show entity values.
 * Names are looked up regardless of case.
 */
public class FrontEndModel {

	private static volatile FrontEndModel instance = null;

	private final Model model;
	// the model's entity map the wrappers were built from; a reload of the model replaces it
	private Map<String, ModelEntity> source = null;
	private Map<String, FrontEndModelEntity> entities = null;

	private FrontEndModel(Model aModel) {
		this.model = aModel;
	}

	/**
	 * Builds the instance over the loaded Model, once per Model.
	 */
	public static synchronized void initialize() {
		if (instance == null || instance.model != Model.getInstance()) {
			instance = new FrontEndModel(Model.getInstance());
		}
	}

	public static FrontEndModel getInstance() {
		return instance;
	}

	public Model getModel() {
		return model;
	}

	public synchronized Map<String, FrontEndModelEntity> getEntities() {
		Map<String, ModelEntity> aSource = model.getEntities();
		if (source != aSource) {
			Map<String, FrontEndModelEntity> anEntities = new LinkedHashMap<String, FrontEndModelEntity>();
			for (Map.Entry<String, ModelEntity> anEntity : aSource.entrySet()) {
				anEntities.put(anEntity.getKey(), new FrontEndModelEntity(anEntity.getValue()));
			}
			this.entities = anEntities;
			this.source = aSource;
		}
		return entities;
	}

	/**
	 * Null for an unknown name.
	 */
	public FrontEndModelEntity getEntity(String anEntityName) {
		return getEntities().get(anEntityName.toLowerCase());
	}

	/**
	 * Null for an unknown entity or field.
	 */
	public FrontEndModelField getField(String anEntityName, String aFieldName) {
		FrontEndModelEntity anEntity = getEntity(anEntityName);
		return anEntity != null ? anEntity.getField(aFieldName) : null;
	}

	/**
	 * The entity as text by its display pattern; "" for no entity.
	 */
	public String display(FrontendEntity anEntity) {
		return anEntity != null ? getEntity(anEntity.getEntityName()).display(anEntity) : "";
	}

	/**
	 * The pattern with each "${fieldName}" replaced by the text of the entity's value.
	 */
	public String extractFromPattern(FrontendEntity anEntity, String aPattern) {
		return getEntity(anEntity.getEntityName()).extractFromPattern(anEntity, aPattern);
	}
}
