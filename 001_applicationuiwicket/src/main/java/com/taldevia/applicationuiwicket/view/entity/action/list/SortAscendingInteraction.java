/*
 * Builds a dropdown that switches the list's sort direction between ascending and descending while
 * keeping the current sort field. A fixed provider offers true and false, and a displayer turns
 * them into labels. A model reads and writes the direction through the list view's editor, and the
 * stage's component provider joins these into a selector inside a DropdownPanel.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.component.selection.DropdownPanel;
import com.taldevia.applicationuiwicket.interaction.WicketInteraction;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class SortAscendingInteraction extends WicketInteraction {

	private static final long serialVersionUID = 1L;

	private final AbstractListForm view;

	public SortAscendingInteraction(AbstractListForm aView) {
		// Uses the same FORM_TOP2 position and SORT button key as the field-choice sort
		// interaction.
		super(null, InteractionPosition.FORM_TOP2, ButtonKey.SORT, null);
		view = aView;
	}

	@Override
	public Component buildComponent(String aComponentId) throws Exception {
		// The intersection cast makes the lambda serializable, so it can be stored with the Wicket
		// component that holds it.
		IChoiceProvider<Boolean> aProvider = (IChoiceProvider<Boolean> & Serializable) aFilter -> {
			List<Boolean> values = new ArrayList<>();
			values.add(true);
			values.add(false);
			return values;
		};
		IChoiceDisplayer<Boolean> aDisplayer = new IChoiceDisplayer<Boolean>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception {
				return null;
			}

			@Override
			public String getEmptyLabel() throws Exception {
				return null;
			}

			@Override
			public String getChoiceName(Boolean aChoice) throws Exception {
				// The choice is unboxed here, so a null choice would throw; the provider only
				// yields true and false.
				if (aChoice) {
					return "Ascending";
				} else {
					return "Descending";
				}
			}

			@Override
			public String getChoiceId(Boolean aChoice) throws Exception {
				// The id pairs the choice with the editor's current direction. For example,
				// Ascending while the list is sorted descending gives "true_false", so every id
				// changes after each sort.
				return aChoice + "_" + view.getEditor().isSortedAscending();
			}
		};
		ObjectModel<Boolean> aModel = new ObjectModel<Boolean>() {

			private static final long serialVersionUID = 1L;

			@Override
			public Boolean getObject() throws Exception {
				// No direction is kept here; it is read from the editor on each call.
				return view.getEditor().isSortedAscending();
			}

			@Override
			public void setObject(Boolean aValue) throws Exception {
				// Sorts again by the field already in use, changing only the direction.
				view.getEditor().sort(view.getEditor().getSortedFieldName(), aValue.booleanValue());
			}
		};
		return new DropdownPanel(aComponentId, (DropdownChoiceSelector) WicketStage.getStage().getComponentProvider()
				.buildDropDownChoiceSelector("selector", aProvider, null, aDisplayer, aModel, true));
	}
}
