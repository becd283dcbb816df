package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * The read-only value of one field, under the child "value". The provider does not call init()
 * on these views, so the constructor does, once the descriptors are resolved. This base view
 * shows the value as the text its converter gives, or an Empty when there is none.
 */
public class FieldDisplayValueView extends WicketPanel {
	private static final long serialVersionUID = 1L;
	private final IWicketView view;
	private final FrontendEntity entity;
	private final FrontEndModelEntity modelEntity;
	private final FrontEndModelField modelField;

	public FieldDisplayValueView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId);
		this.view = aView;
		this.entity = anEntity;
		this.modelEntity = FrontEndModel.getInstance().getEntity(this.entity.getEntityName());
		this.modelField = this.modelEntity.getField(aFieldName);
		init();
	}

	public IWicketView getView() {
		return this.view;
	}

	public FrontendEntity getEntity() {
		return this.entity;
	}

	public FrontEndModelEntity getModelEntity() {
		return this.modelEntity;
	}

	public FrontEndModelField getModelField() {
		return this.modelField;
	}

	protected void init() throws Exception {
		String aValue = getModelField().getStringValue(getEntity());
		if (aValue != null) {
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildText("value", aValue));
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("value"));
		}
	}
}
