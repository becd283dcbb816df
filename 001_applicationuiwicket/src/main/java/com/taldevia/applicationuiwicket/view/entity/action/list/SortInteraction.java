/*
 * Builds a labelled dropdown for picking which field the entity list is sorted by. The choices are
 * the entity's visible field names from the front-end model, with "creationDate" put first. Each
 * choice is shown as a field label in the session language, taken from the stage's label provider.
 * The model reads the current sort field from the list view's editor and asks the editor to sort
 * by a newly chosen field. The component provider places a "Trier par" text and the dropdown side
 * by side in a horizontal container.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.component.selection.DropdownPanel;
import com.taldevia.applicationuiwicket.component.text.WicketText;
import com.taldevia.applicationuiwicket.interaction.WicketInteraction;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.panel.Panel;

public class SortInteraction extends WicketInteraction {

	private static final long serialVersionUID = 1L;

	private final AbstractListForm view;

	public SortInteraction(AbstractListForm aView) {
		super(null, InteractionPosition.FORM_TOP2, ButtonKey.SORT, null);
		view = aView;
	}

	@Override
	public Component buildComponent(String aComponentId) throws Exception {
		// Read once when the component is built and captured by both the provider lambda and the
		// displayer.
		final String anEntityName = view.getEditor().getEntityName();
		// The intersection cast makes the lambda serializable; the filter argument is ignored.
		IChoiceProvider<String> aProvider = (IChoiceProvider<String> & Serializable) aFilter -> {
			// The names are copied into a new list before the insert below, so the front-end
			// model's list is not modified.
			List<String> aFieldNames = new ArrayList<>(
					FrontEndModel.getInstance().getModel().getVisibleFieldNames(anEntityName));
			// "creationDate" is always the first option; for example, visible fields [name, price]
			// give [creationDate, name, price].
			aFieldNames.add(0, "creationDate");
			return aFieldNames;
		};
		IChoiceDisplayer<String> aDisplayer = new IChoiceDisplayer<String>() {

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
			public String getChoiceName(String aChoice) throws Exception {
				// The label is looked up on each call with the session's current language, so a
				// language change shows up on the next render.
				return WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(),
						anEntityName, aChoice);
			}

			@Override
			public String getChoiceId(String aChoice) throws Exception {
				// The raw field name serves as the id, so ids stay the same across renders.
				return aChoice;
			}
		};
		ObjectModel<String> aModel = new ObjectModel<String>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() throws Exception {
				return view.getEditor().getSortedFieldName();
			}

			@Override
			public void setObject(String aValue) throws Exception {
				// A null selection is ignored and the current sort stays as it is.
				if (aValue != null) {
					view.getEditor().sort(aValue);
				}
			}
		};
		// The title text and the dropdown get the child ids "title" and "select" inside the
		// horizontal container.
		return WicketStage.getStage().getComponentProvider().buildContainer(aComponentId, Orientation.HORIZONTAL,
				Arrays.asList(new Panel[] { new WicketText("title", "Trier par"),
						new DropdownPanel("select", (DropdownChoiceSelector) WicketStage.getStage()
								.getComponentProvider().buildDropDownChoiceSelector("selector", aProvider, null,
										aDisplayer, aModel, true)) }));
	}
}
