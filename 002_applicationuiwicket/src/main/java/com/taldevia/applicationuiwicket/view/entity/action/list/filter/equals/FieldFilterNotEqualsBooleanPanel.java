/*
 * Not-equals filter panel for Boolean fields, whose input is a drop-down of the two Boolean
 * values. A provider supplies the choices and a displayer labels them. An ObjectModel reads and
 * writes the filter's check value through getCheckValue and setCheckValue, so a pick goes straight
 * into the filter.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import java.util.Arrays;

import org.apache.wicket.Component;

/**
 * Keeps the rows whose yes/no value is different from the one picked.
 */
public class FieldFilterNotEqualsBooleanPanel extends FieldFilterNotEqualsPanel<Boolean> {

	private static final long serialVersionUID = 1L;

	public FieldFilterNotEqualsBooleanPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
	}

	@Override
	protected Component createFilterInputComponent(final String aComponentId) throws Exception {
		// The choices are true and false; until one is picked the filter keeps every row.
		final IChoiceProvider<Boolean> aProvider = aFilter -> Arrays.asList(Boolean.TRUE, Boolean.FALSE);
		// Both the label and the id of a choice are String.valueOf of it, so the two options read
		// and submit "true" and "false".
		final IChoiceDisplayer<Boolean> aDisplayer = new IChoiceDisplayer<Boolean>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception {
				// The same "----" is shown when nothing is picked and when the choice list is
				// empty.
				return "----";
			}

			@Override
			public String getEmptyLabel() throws Exception {
				return "----";
			}

			@Override
			public String getChoiceName(final Boolean aChoice) throws Exception {
				return String.valueOf(aChoice);
			}

			@Override
			public String getChoiceId(final Boolean aChoice) throws Exception {
				return String.valueOf(aChoice);
			}
		};
		// The ObjectModel holds no value of its own: every get and set goes to the panel's check
		// value, so the drop-down and the filter always agree.
		return WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector(aComponentId, aProvider, null, aDisplayer, new ObjectModel<Boolean>() {

			private static final long serialVersionUID = 1L;

			@Override
			public Boolean getObject() throws Exception {
				return getCheckValue();
			}

			@Override
			public void setObject(final Boolean aValue) throws Exception {
				setCheckValue(aValue);
			}
		}, true);
	}
}
