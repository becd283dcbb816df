/*
 * Binds a UI model to one field of an entity. Each read and write is passed to the model field
 * together with the stored entity, so this model holds no value of its own.
 */
package com.taldevia.applicationuiwicket.component.field.model;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationui.component.model.ObjectModel;

/**
 * The typed value of one field of an entity, read from and written into the entity itself.
 */
public class FieldModel<T> extends ObjectModel<T> {
	private static final long serialVersionUID = 1L;
	private final FrontendEntity entity;
	private final FrontEndModelField modelField;

	public FieldModel(FrontendEntity anEntity, FrontEndModelField aModelField) {
		this.entity = anEntity;
		this.modelField = aModelField;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getObject() throws Exception {
		// The cast is unchecked. A value whose type is not T fails only where a caller uses it as
		// T.
		return (T) this.modelField.getValue(this.entity);
	}

	@Override
	public void setObject(T aValue) throws Exception {
		this.modelField.setValue(this.entity, aValue);
	}
}
