/*
 * Builds the editor for a colour field as a drop-down that lists the name of every Color constant.
 * The provider supplies the names, the filter keeps every choice, and the displayer uses each name
 * as both its label and its id. "----" is shown for no selection and for an empty list. The
 * selection is read from and written to the entity's field through a FieldModel.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.field.model.FieldModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.color.Color;

import java.util.ArrayList;

public class FieldEditValueViewColor extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewColor(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		IChoiceProvider<String> aProvider = new IChoiceProvider<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public ArrayList<? extends String> buildChoices(IChoiceFilter<String> aFilter) throws Exception {
				// The list is rebuilt on each call, in the order Color.values() returns the
				// constants.
				ArrayList<String> aValues = new ArrayList<String>();
				for (Color aValue : Color.values()) {
					aValues.add(aValue.name());
				}

				return aValues;
			}
		};
		IChoiceFilter<String> aFilter = new IChoiceFilter<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean accept(String aChoice) throws Exception {
				// Accepting every choice means the filter never narrows the list.
				return true;
			}
		};
		IChoiceDisplayer<String> aDisplayer = new IChoiceDisplayer<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception {
				return "----";
			}

			@Override
			public String getEmptyLabel() throws Exception {
				return "----";
			}

			@Override
			public String getChoiceName(String aChoice) throws Exception {
				// The label is the enum constant's name itself, with no translation.
				return aChoice;
			}

			@Override
			public String getChoiceId(String aChoice) throws Exception {
				// The id equals the name, so the submitted id is exactly the string stored in the
				// field.
				return aChoice;
			}
		};
		// The model is typed String, so the field stores the constant's name rather than a Color
		// object.
		ObjectModel<String> aModel = new FieldModel<String>(getEntity(), getModelField());
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector("value", aProvider, aFilter, aDisplayer, aModel, false));
	}
}
