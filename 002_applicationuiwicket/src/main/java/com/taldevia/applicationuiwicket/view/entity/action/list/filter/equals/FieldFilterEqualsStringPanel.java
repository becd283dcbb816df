package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Keeps the rows whose text, or enum value name, is equal to the one typed in, regardless of
 * case.
 */
public class FieldFilterEqualsStringPanel extends FieldFilterEqualsPanel<String> {

	private static final long serialVersionUID = 1L;

	public FieldFilterEqualsStringPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		final EditTextString anInput = WicketStage.getStage().getComponentProvider().buildEditString(aComponentId, new ObjectModel<String>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				return getCheckValue();
			}

			@Override
			public void setObject(final String aValue) throws Exception {
				setCheckValue(aValue);
			}
		}, 15);
		// The empty onUpdate is enough: the behaviour pushes each change into the model, and so
		// into the filter, without a form submit.
		anInput.getInput().add(new OnChangeAjaxBehavior() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(final AjaxRequestTarget aRefresh) {
			}
		});
		return anInput;
	}
}
