package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;
import com.taldevia.datatype.DataType;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Keeps the rows whose time is equal to the one typed in, written HH:mm:ss.
 */
public class FieldFilterEqualsTimePanel extends FieldFilterEqualsPanel<Date> {

	private static final long serialVersionUID = 1L;

	public FieldFilterEqualsTimePanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	/**
	 * The text goes to the filter as it is typed. The filter reads it as a time and keeps its
	 * former value while the text is no time.
	 */
	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		final EditTextString anInput = WicketStage.getStage().getComponentProvider().buildEditString(aComponentId, new ObjectModel<String>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				return DataType.TIME.getConverter().genericFormatAsString(getCheckValue());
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
