/*
 * Edit view for an enum field; init builds a drop-down whose choices are the enum value names,
 * each name serving as both label and id, bound to the field through a typed String model.
 */
package com.taldevia.applicationuiwicket.component.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnumValue;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.field.model.FieldModel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

import java.util.ArrayList;

/**
 * Edits an enum field with a drop-down of its value names. The chosen name is stored in the field.
 */
public class FieldEditValueViewEnum extends FieldEditValueView {
	private static final long serialVersionUID = 1L;

	public FieldEditValueViewEnum(String aComponentId, IWicketView aView, FrontendEntity anEntity, String aFieldName) throws Exception {
		super(aComponentId, aView, anEntity, aFieldName);
	}

	@Override
	public void init() throws Exception {
		// The field definition must be a ModelFieldEnum; any other type throws ClassCastException
		// from init.
		final ModelFieldEnum aField = (ModelFieldEnum) getModelField().getField();
		// The filter argument is ignored, and the list is rebuilt from the field definition on
		// each call.
		IChoiceProvider<String> aProvider = aFilter -> {
			// Choices follow the model order of the values.
			ArrayList<String> aValues = new ArrayList<String>();
			for (ModelFieldEnumValue aValue : aField.getValues().values()) {
				aValues.add(aValue.getName());
			}
			return aValues;
		};
		IChoiceDisplayer<String> aDisplayer = new IChoiceDisplayer<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception {
				// The same "----" marks both no selection and an empty list.
				return "----";
			}

			@Override
			public String getEmptyLabel() throws Exception {
				return "----";
			}

			@Override
			public String getChoiceName(String aChoice) throws Exception {
				// Name and id are the same string, so the submitted id maps back to the value name
				// stored in the field.
				return aChoice;
			}

			@Override
			public String getChoiceId(String aChoice) throws Exception {
				return aChoice;
			}
		};
		// The field receives the chosen name as a String, e.g. choosing a value named ACTIVE
		// stores "ACTIVE".
		ObjectModel<String> aModel = new FieldModel<String>(getEntity(), getModelField());
		WicketStage.getStage().getComponentProvider().addChild(this, WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector("value", aProvider, null, aDisplayer, aModel, false));
	}
}
