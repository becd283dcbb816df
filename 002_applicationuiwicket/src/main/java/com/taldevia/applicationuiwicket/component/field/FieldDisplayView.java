package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.Component;

/**
 * A FieldView whose value part is the read-only component the provider picks for this entity and
 * field name.
 */
public class FieldDisplayView extends FieldView {
	private static final long serialVersionUID = 1L;

	public FieldDisplayView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName, boolean isDisplayTitle) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName, isDisplayTitle);
	}

	@Override
	protected Component buildValueView(String aComponentId) throws Exception {
		return WicketStage.getStage().getComponentProvider().buildFieldDisplayValueView(aComponentId, getView(), getEntity(), getModelField().getField().getName());
	}
}
