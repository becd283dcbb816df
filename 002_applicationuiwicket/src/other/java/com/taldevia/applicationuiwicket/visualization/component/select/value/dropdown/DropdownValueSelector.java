package com.taldevia.applicationuiwicket.visualization.component.select.value.dropdown;

import com.taldevia.applicationui.component.select.value.ISelectValue;
import com.taldevia.applicationui.component.select.value.model.ValueItem;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationuiwicket.visualization.component.select.value.SelectValueRenderer;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

/**
 * Drop-down over ValueItem wrappers of the selector's values. The selection lives in
 * selectedValue: the component model reads and writes that field, and changes are pushed to the
 * selector's own model.
 */
public class DropdownValueSelector<VALUE extends Serializable> extends DropDownChoice<ValueItem<VALUE>> implements ISelectValue<VALUE> {
	private static final long serialVersionUID = 1L;

	/** the selector */
	private final WicketValueSelectorDropDown<VALUE> selector;

	// ---------------------------------------------------------------------
	// Initialization part
	private final ValueItem<VALUE> ALL = ValueItem.buildAll();
	/**
	 * ALL and EMPTY are per-instance markers. containsValue finds them by equals, so detecting
	 * them depends on ValueItem.equals.
	 */
	private final ValueItem<VALUE> EMPTY = ValueItem.buildEmpty();

	private final ArrayList<ValueItem<VALUE>> choices = new ArrayList<ValueItem<VALUE>>();

	private final boolean allAllowed;
	private final boolean emptyAllowed;

	// ---------------------------------------------------------------------

	private ValueItem<VALUE> selectedValue = null;
	/**
	 * Follows the selected item, setAll and setEmpty included.
	 */
	private int selectedIndex = 0;

	public DropdownValueSelector(String aComponentId, WicketValueSelectorDropDown<VALUE> aSelector, boolean isAllAllowed, boolean isEmptyAllowed) throws Exception {
		super(aComponentId);

		selector = aSelector;
		allAllowed = isAllAllowed;
		emptyAllowed = isEmptyAllowed;

		setChoiceRenderer(new SelectValueRenderer<VALUE>(selector.getDisplayer()));
		// setObject cannot throw checked exceptions, so a failed push becomes a feedback error on
		// this component.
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
					error(e.getMessage());
				}
			}
		});

		// init
		refreshChoices(false);

		// add the change behavior
		add(new AjaxFormComponentUpdatingBehavior("onchange") {
			private static final long serialVersionUID = 1L;

			// The selector fills the list with the components to repaint, and each one is added to
			// the Ajax target. An exception becomes a feedback error instead of failing the
			// request.
			protected void onUpdate(AjaxRequestTarget aRefresh) {
				try {
					ArrayList<Component> aDataToRefresh = new ArrayList<Component>();
					selector.onUpdate(aDataToRefresh);
					if (!Util.isEmptyOrNullCollection(aDataToRefresh)) {
						for (Component aData : aDataToRefresh) {
							aRefresh.add(aData);
						}
					}
				} catch (Exception e) {
					error(e);
				}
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
	 * Set the default value depending on the state in the drop down.
	 * @param notify
	 * @throws Exception
	 */
	public void setDefaultValue(boolean notify) throws Exception {
		// The priority is '*', then '(empty)', then the first choice, even though '(empty)' sits
		// above '*' in the list. For example, [EMPTY, ALL, a] selects ALL.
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
	 * Refresh the drop down value with the current set of values
	 * @param notify
	 * @throws Exception
	 */
	public void refreshChoices(boolean notify) throws Exception {
		// init choices
		setChoices(createChoices());

		// reset selectedValue if not existing
		if (selectedValue != null && !containsValue(selectedValue)) {
			// containsValue reads the choices just set, so this check must follow the replacement;
			// otherwise a selection that is no longer offered would survive.
			selectedValue = null;
		}

		// select value
		if (selectedValue == null) {
			setDefaultValue(notify);
		}
	}

	/**
	 * containsValue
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
				// index stay as they were.
				if ((aChoice.getData() != null) && (aChoice.getData()).equals(aValue)) {
					setSelectedValueItem(aChoice, notify);
					selectedIndex = i;
					break;
				}
			}
		}

		// without notification, reapply the selection by its index
		if (!notify) {
			// This reapplies the item at selectedIndex. The index follows the selected item, so with
			// no match the selection stays.
			initSelection(selectedIndex);
		}
	}

	private void setSelectedIndex(int anIndex, boolean notify) throws Exception {
		// Out-of-range indexes, including any index on an empty list, are ignored and leave the
		// selection unchanged.
		if ((0 <= anIndex) && (anIndex <= choices.size() - 1)) {
			selectedIndex = anIndex;
			setSelectedValueItem(choices.get(anIndex), notify);
		}
	}

	/**
	 * Selects the choice at the given index without notification.
	 *
	 * @param anIndex
	 * @throws Exception
	 */
	public void initSelection(int anIndex) throws Exception {
		setSelectedIndex(anIndex, false);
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
				// them all. In that case the list holds ALL and, if allowed, EMPTY.
				aChoiceList.add(0, ALL);
			}
		}

		// add allowed '(empty)' at the top of the 'aChoiceList' if wanted
		if (emptyAllowed || Util.isEmptyOrNullCollection(aChoiceList)) {
			// This ensures at least one choice, so index 0 always exists. For example, values [a,
			// b] with both flags give [EMPTY, ALL, a, b]; no values give [EMPTY].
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
		// The same list instance is cleared and refilled, so the model from getChoicesModel always
		// sees the current items.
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
		// Writes through this model are ignored; the list changes only through setChoices.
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
}
