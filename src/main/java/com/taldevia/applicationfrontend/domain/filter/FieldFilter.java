/*
 * Base of the list filters. It ties a check to one field of one entity by name and leaves the test
 * to the accept method that subclasses implement. getModelField asks the FrontEndModel singleton
 * each time it is called, so the filter stores only the two names.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;

import java.io.Serializable;

/**
 * A check on one field of the entities of a list.
 */
public abstract class FieldFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entityName;
	private final String fieldName;

	protected FieldFilter(String anEntityName, String aFieldName) {
		this.entityName = anEntityName;
		this.fieldName = aFieldName;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public FrontEndModelField getModelField() {
		return FrontEndModel.getInstance().getField(entityName, fieldName);
	}

	/**
	 * Whether the entity passes the check.
	 */
	public abstract boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception;
}
