package com.taldevia.applicationuiwicket.visualization.component.select.value.radio;

import com.taldevia.applicationui.component.select.value.ISelectValue;
import com.taldevia.applicationui.component.select.value.model.ValueItem;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationuiwicket.visualization.component.select.value.SelectValueRenderer;
import com.taldevia.util.Util;
import com.taldevia.util.error.ErrorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.AbstractChoice;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.string.AppendingStringBuffer;
import org.apache.wicket.util.value.AttributeMap;
import org.apache.wicket.util.value.IValueMap;

/**
 * Radio group over ValueItem wrappers. It keeps the same selection rules as the drop-down
 * selector, except that initSelection here notifies the selector model.
 */
public class RadioValueSelector<VALUE extends Serializable> extends RadioChoice<ValueItem<VALUE>> implements ISelectValue<VALUE> {
	private static final long serialVersionUID = 1L;

	/** the selector */
	private final WebValueSelectorRadio<VALUE> selector;

	// ---------------------------------------------------------------------
	// Initialization part
	private final ValueItem<VALUE> ALL = ValueItem.buildAll();

	private final ValueItem<VALUE> EMPTY = ValueItem.buildEmpty();

	private final ArrayList<ValueItem<VALUE>> choices = new ArrayList<ValueItem<VALUE>>();

	private final boolean allAllowed;

	private final boolean emptyAllowed;

	// ---------------------------------------------------------------------

	private ValueItem<VALUE> selectedValue = null;

	private int selectedIndex = 0;

	public RadioValueSelector(String aComponentId, WebValueSelectorRadio<VALUE> aSelector, boolean isAllAllowed, boolean isEmptyAllowed) throws Exception {
		super(aComponentId);

		selector = aSelector;
		allAllowed = isAllAllowed;
		emptyAllowed = isEmptyAllowed;

		// WRAP_AFTER puts each input inside its label, with the text after the button.
		setLabelPosition(AbstractChoice.LabelPosition.WRAP_AFTER);
		setChoiceRenderer(new SelectValueRenderer<VALUE>(selector.getDisplayer()));
		// setObject cannot throw checked exceptions, so a failed push becomes a feedback error
		// carrying the messages of the nested causes.
		setModel(new WicketModel<ValueItem<VALUE>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public ValueItem<VALUE> getObject() {
				return selectedValue;
			}

			@Override
			public void setObject(ValueItem<VALUE> aValue) {
				selectedValue = aValue;

				try {
					updateCurrentModel();
				} catch (Exception e) {
					e.printStackTrace();
					error(ErrorUtil.getRecursiveErrorMessage(e));
				}
			}
		});

		// init
		refreshChoices(false);

		// add the change behavior
		add(new AjaxFormChoiceComponentUpdatingBehavior() {
			private static final long serialVersionUID = 1L;

			// Nothing is repainted here, but the behavior still submits the chosen option. The
			// model's setObject therefore runs and updates the selector model on each click.
			@Override
			protected void onUpdate(AjaxRequestTarget aRefresh) {
			}
		});
	}

	/**
	 * Stores the selected value and pushes it to the selector model.
	 */
	protected void onSelectionChanged(ValueItem<VALUE> aValue) {
		selectedValue = aValue;

		try {
			updateCurrentModel();
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	public void updateCurrentModel() throws Exception {
		selector.getModel().setObject(selectedValue);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Set the default value depending on the state of the choices.
	 * @param notify
	 * @throws Exception
	 */
	public void setDefaultValue(boolean notify) throws Exception {
		// The priority is '*', then '(empty)', then the first choice, regardless of their order in
		// the list.
		if (containsAll()) {
			setAll(notify);
		} else if (containsEmpty()) {
			setEmpty(notify);
		} else {
			setFirst(notify);
		}
	}

	public void setEmpty(boolean notify) throws Exception {
		setSelectedValueItem(EMPTY, notify);
	}

	public void setAll(boolean notify) throws Exception {
		setSelectedValueItem(ALL, notify);
	}

	/**
	 * containsAll
	 * @return true if the '*' item is one of the choices
	 */
	private boolean containsAll() {
		return containsValue(ALL);
	}

	/**
	 * containsEmpty
	 * @return true if the '(empty)' item is one of the choices
	 */
	private boolean containsEmpty() {
		return containsValue(EMPTY);
	}

	public void setFirst(boolean notify) throws Exception {
		setSelectedIndex(0, notify);
	}

	/**
	 * Refresh the radio values with the current set of values
	 * @param notify
	 * @throws Exception
	 */
	public void refreshChoices(boolean notify) throws Exception {
		// init choices
		setChoices(createChoices());

		// reset selectedValue if not existing
		if (selectedValue != null && !containsValue(selectedValue)) {
			// containsValue reads the choices just set, so this must follow their replacement;
			// otherwise a selection that is gone would survive.
			selectedValue = null;
		}

		// select value
		if (selectedValue == null) {
			setDefaultValue(notify);
		}
	}

	/**
	 * Test if the value is one of the managed choices
	 * @param aSearchedValue
	 * @return true if the value is one of the choices
	 */
	public boolean containsValue(ValueItem<VALUE> aSearchedValue) {
		Collection<?extends ValueItem<VALUE>> aChoices = getChoices();
		if (!Util.isEmptyOrNullCollection(aChoices)) {
			for (ValueItem<VALUE> aValue : aChoices) {
				// aSearchedValue must be non-null whenever choices exist.
				if (aSearchedValue.equals(aValue)) {
					return true;
				}
			}
		}

		return false;
	}

	public ValueItem<VALUE> getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValueItem(ValueItem<VALUE> aValue, boolean notify) throws Exception {
		selectedValue = aValue;
		// '*' and '(empty)' included; -1 when the item is not among the choices
		selectedIndex = choices.indexOf(aValue);

		if (notify) {
			updateCurrentModel();
		}
	}

	@Override
	public void setSelectedValue(VALUE aValue, boolean notify) throws Exception {
		ValueItem<VALUE> aChoice;

		// look at the parameter value
		if (!Util.isEmptyOrNullCollection(choices)) {
			for (int i = 0; i < choices.size(); i++) {
				aChoice = choices.get(i);
				// Only items with non-null data can match. With no match, the selection and the
				// index stay unchanged.
				if ((aChoice.getData() != null) && aChoice.getData().equals(aValue)) {
					setSelectedValueItem(aChoice, notify);
					selectedIndex = i;
					break;
				}
			}
		}

		// without notification, reapply the selection by its index
		if (!notify) {
			// Reapplied without notification, unlike initSelection. The index follows the selected
			// item, so with no match the selection stays.
			setSelectedIndex(selectedIndex, false);
		}
	}

	private void setSelectedIndex(int anIndex, boolean notify) throws Exception {
		// Out-of-range indexes, including any index on an empty list, are ignored.
		if ((0 <= anIndex) && (anIndex <= choices.size() - 1)) {
			selectedIndex = anIndex;
			setSelectedValueItem(choices.get(anIndex), notify);
		}
	}

	/**
	 * Selects the choice at the given index and updates the selector model.
	 *
	 * @param anIndex
	 * @throws Exception
	 */
	public void initSelection(int anIndex) throws Exception {
		// This always pushes the chosen item to the selector model, whatever notify the caller
		// passed further up.
		setSelectedIndex(anIndex, true);
	}

	//-------------------------------------------------------------------------
	// INTERNAL LOGIC

	/**
	 * createChoices
	 * @return the created choices, or null if there are none
	 * @throws Exception
	 */
	protected ArrayList<ValueItem<VALUE>> createChoices() throws Exception {
		// An ArrayList, so that refreshChoices calls the setChoices of this class
		final ArrayList<ValueItem<VALUE>> aChoiceList = new ArrayList<ValueItem<VALUE>>();
		List<? extends VALUE> aValueList;

		//---------------------------------------------------------------------
		// populate
		aValueList = selector.getProvider().buildChoices(null);
		if (!Util.isEmptyOrNullCollection(aValueList)) {
			ValueItem<VALUE> aValueItem;
			for (VALUE aValue : aValueList) {
				// filter test : check by a simple apply condition
				if ((selector.getFilter() == null) || (selector.getFilter().accept(aValue))) {
					aValueItem = ValueItem.fromData(aValue);
					aChoiceList.add(aValueItem);
				}
			}

			// add allowed '*' at the top of the 'aChoiceList' if wanted
			if (allAllowed) {
				// '*' is added only when the provider returned values, even if the filter rejected
				// all of them.
				aChoiceList.add(0, ALL);
			}
		}

		// add allowed '(empty)' at the top of the 'aChoiceList' if wanted
		if (emptyAllowed || Util.isEmptyOrNullCollection(aChoiceList)) {
			// This ensures at least one choice. For example, values [a, b] with both flags give
			// [EMPTY, ALL, a, b]; no values give [EMPTY].
			aChoiceList.add(0, EMPTY);
		}

		//---------------------------------------------------------------------

		if (!Util.isEmptyOrNullCollection(aChoiceList)) {
			return aChoiceList;
		} else {
			return null;
		}
	}

	/**
	 * set the choices
	 * @param aValueList
	 */
	public void setChoices(ArrayList<ValueItem<VALUE>> aValueList) {
		// The same list instance is refilled, so the model from getChoicesModel always sees the
		// current items.
		choices.clear();
		if (aValueList != null) {
			for (ValueItem<VALUE> anItem : aValueList) {
				choices.add(anItem);
			}
		}
		super.setChoices(choices);
	}

	/**
	 * Returns a model backed by the live choices list.
	 */
	@Override
	public IModel<? extends List<? extends ValueItem<VALUE>>> getChoicesModel() {
		// Writes through this model are ignored; only setChoices changes the list.
		return new WicketModel<List<? extends ValueItem<VALUE>>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<? extends ValueItem<VALUE>> getObject() {
				return choices;
			}

			@Override
			public void setObject(List<? extends ValueItem<VALUE>> aValue) {}
		};
	}

	@Override
	protected void appendOptionHtml(AppendingStringBuffer buffer, ValueItem<VALUE> choice, int index, String selected) {
		super.appendOptionHtml(buffer, choice, index, selected);
		// The line break after each option stacks the radio buttons vertically.
		buffer.append("<BR/>");
	}

	@Override
	protected IValueMap getAdditionalAttributes(int index, ValueItem<VALUE> choice) {
		// No extra attributes are added to the radio inputs.
		return new AttributeMap();
	}

	@Override
	protected IValueMap getAdditionalAttributesForLabel(int index, ValueItem<VALUE> choice) {
		final AttributeMap aMap = new AttributeMap();

		// One id per option, as ids must differ within the page
		aMap.put("id", getMarkupId() + "_text_" + index);

		return aMap;
	}
}
