/*
 * Edit-mode field view. The component provider builds the "value" slot for this entity and field,
 * and every form component inside it is then labelled with the field's localized name. Title
 * handling and slot order come from FieldView.init.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.visit.IVisit;

public class FieldEditView extends FieldView {
	private static final long serialVersionUID = 1L;

	public FieldEditView(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName, boolean isDisplayTitle) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName, isDisplayTitle);
	}

	@Override
	protected Component buildValueView(String aComponentId) throws Exception {
		// The returned component is cast to MarkupContainer below, so the provider must return a
		// container here, or the cast throws.
		Component aComponent = WicketStage.getStage().getComponentProvider().buildFieldEditValueView(aComponentId, getView(), getEntity(), getModelField().getField().getName());
		// Markup ids are switched off for the wrapper only; the inner inputs keep their own
		// settings.
		aComponent.setOutputMarkupId(false);
		// Each input is named by the field's title, so that its messages name the field.
		String aLabel = WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), getModelEntity().getEntity().getName(), getModelField().getField().getName());
		((MarkupContainer) aComponent).visitChildren(FormComponent.class, (FormComponent<?> anInput, IVisit<Void> aVisit) -> anInput.setLabel(Model.of(aLabel)));
		return aComponent;
	}
}
