/*
 * Abstract panel showing one field of one entity. The constructor resolves the entity's model
 * descriptor, the field descriptor and a FieldStringModel, but adds no children. init, which the
 * caller must run after construction, fills the "name" slot with a localized title or an Empty
 * placeholder. It then fills the "value" slot with whatever the subclass's buildValueView returns.
 * Subclasses use the getters to reach the entity, the descriptors and the view.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.field.model.FieldStringModel;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.Component;

public abstract class FieldView extends WicketPanel {
	private static final long serialVersionUID = 1L;
	private final IWicketView view;
	private final FrontendEntity entity;
	private final FrontEndModelEntity modelEntity;
	private final FrontEndModelField modelField;
	private final boolean displayTitle;
	private final FieldStringModel model;

	public FieldView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName, boolean isDisplayTitle) throws Exception {
		super(aComponentId);
		this.view = aView;
		this.entity = anEntity;
		// The descriptor is looked up by the entity's own name, so the field name must belong to
		// that entity type.
		this.modelEntity = FrontEndModel.getInstance().getEntity(this.entity.getEntityName());
		this.modelField = this.modelEntity.getField(aFieldName);
		this.displayTitle = isDisplayTitle;
		// One string model is created per panel and shared through getModel.
		this.model = new FieldStringModel(this.entity, this.modelField);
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

	public FieldStringModel getModel() {
		return this.model;
	}

	/**
	 * The constructor does not call init, so the panel stays empty until init is called.
	 */
	public void init() throws Exception {
		if (this.displayTitle) {
			// The title text comes from the label provider in the session's current language,
			// keyed by entity and field name.
			WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("name", WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), this.modelEntity.getEntity().getName(), this.modelField.getField().getName())));
		} else {
			// Empty keeps a component with the id "name" in the panel, so the markup still finds
			// it when no title is shown.
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("name"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, buildValueView("value"));
	}

	/**
	 * Implementations must return a component whose id is the given one ("value" when called from
	 * init).
	 */
	protected abstract Component buildValueView(String aComponentId) throws Exception;
}
