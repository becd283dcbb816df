package com.taldevia.applicationuiwicket.component.field.model;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationui.component.model.ObjectModel;

/**
 * The value of one field of an entity as text: formatted by the field's converter when read,
 * parsed back into the field's type when written. A text the type cannot parse throws
 * IllegalArgumentException and leaves the entity unchanged.
 */
public class FieldStringModel extends ObjectModel<String> {
	private static final long serialVersionUID = 1L;
	private final FrontendEntity entity;
	private final FrontEndModelField modelField;

	public FieldStringModel(FrontendEntity anEntity, FrontEndModelField aModelField) {
		this.entity = anEntity;
		this.modelField = aModelField;
	}

	@Override
	public String getObject() throws Exception {
		return this.modelField.getStringValue(this.entity);
	}

	@Override
	public void setObject(String aValue) throws Exception {
		this.modelField.setValue(this.entity, aValue);
	}
}
