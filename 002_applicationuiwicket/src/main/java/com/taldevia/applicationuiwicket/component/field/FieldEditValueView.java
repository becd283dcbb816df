package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.component.field.model.FieldModel;
import com.taldevia.applicationuiwicket.component.field.model.FieldStringModel;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * The editable value of one field, under the child "value". init must be called after
 * construction. This base view edits the value as text, through FieldStringModel.
 */
public class FieldEditValueView extends WicketPanel {
	private static final long serialVersionUID = 1L;
	private final IWicketView view;
	private final FrontendEntity entity;
	private final FrontEndModelField modelField;

	public FieldEditValueView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId);
		this.view = aView;
		this.entity = anEntity;
		this.modelField = FrontEndModel.getInstance().getField(this.entity.getEntityName(), aFieldName);
	}

	public IWicketView getView() {
		return this.view;
	}

	public FrontendEntity getEntity() {
		return this.entity;
	}

	public FrontEndModelField getModelField() {
		return this.modelField;
	}

	/**
	 * The field's typed value, read from and written into the entity.
	 */
	protected <T> ObjectModel<T> createSimpleFieldModel() {
		return new FieldModel<T>(this.entity, this.modelField);
	}

	public void init() throws Exception {
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildEditString("value", new FieldStringModel(getEntity(), getModelField()), 30));
	}
}
