package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.Component;

/**
 * A FieldView whose value part is the edit component the provider picks for this entity and field
 * name.
 */
public class FieldEditView extends FieldView {
	private static final long serialVersionUID = 1L;

	public FieldEditView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName, boolean isDisplayTitle) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName, isDisplayTitle);
	}

	@Override
	protected Component buildValueView(String aComponentId) throws Exception {
		Component aComponent = WicketStage.getStage().getComponentProvider().buildFieldEditValueView(aComponentId, getView(), getEntity(), getModelField().getField().getName());
		// With false, Wicket writes no generated id for the value component itself.
		aComponent.setOutputMarkupId(false);
		return aComponent;
	}
}
