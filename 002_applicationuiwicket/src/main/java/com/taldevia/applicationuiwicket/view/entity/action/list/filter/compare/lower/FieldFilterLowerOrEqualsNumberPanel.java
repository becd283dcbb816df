package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Keeps the rows whose number is lower than or equal to the one typed in.
 */
public class FieldFilterLowerOrEqualsNumberPanel<T> extends FieldFilterLowerOrEqualsPanel<T> {

	private static final long serialVersionUID = 1L;

	public FieldFilterLowerOrEqualsNumberPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	/**
	 * The text goes to the filter as it is typed. The filter reads it as a number of the field's
	 * type and keeps its former value while the text is no such number.
	 */
	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		final EditTextString anInput = WicketStage.getStage().getComponentProvider().buildEditString(aComponentId, new ObjectModel<String>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				return getCheckValue() != null ? String.valueOf(getCheckValue()) : null;
			}

			@Override
			public void setObject(final String aValue) throws Exception {
				getFieldFilter().setCheckValue(aValue);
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
