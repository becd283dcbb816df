package com.taldevia.applicationfrontend.data;

import com.taldevia.applicationfrontend.domain.FrontendEntity;

/**
 * The entities of the API, as the front end reads and saves them. Entity names are taken
 * regardless of case.
 */
public interface WSDataManagerInterface {

	String getImageUrl(String anEntityName, String aFieldName, Integer anEntityId) throws Exception;

	byte[] getImageData(String anEntityName, String aFieldName, Integer anEntityId) throws Exception;

	/**
	 * A new blank entity, not saved.
	 */
	FrontendEntity create(String anEntityName) throws Exception;

	void delete(String anEntityName, Integer anEntityId) throws Exception;

	/**
	 * Saves a new or changed entity; returns the saved copy.
	 */
	FrontendEntity add(FrontendEntity anEntity) throws Exception;

	/**
	 * The entity, or its facade for plain users when the entity has one.
	 */
	FrontendEntity getOrFacade(String anEntityName, Integer anEntityId) throws Exception;

	/**
	 * Null when not found.
	 */
	FrontendEntity get(String anEntityName, Integer anEntityId) throws Exception;

	FrontendEntity getUnique(String anEntityName, String[] aFieldNames, Object[] aValues) throws Exception;

	FrontendEntity[] getAllOrFacade(String anEntityName) throws Exception;

	FrontendEntity[] getAll(String anEntityName) throws Exception;

	/**
	 * The children of an entity through one of its child fields.
	 */
	FrontendEntity[] getChilds(String anEntityName, Integer anEntityId, String aChildFieldName) throws Exception;
}
