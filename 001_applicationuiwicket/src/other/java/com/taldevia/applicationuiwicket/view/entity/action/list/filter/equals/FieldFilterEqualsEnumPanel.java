/*
 * Builds the input of an equals filter on an enum field. The input is a dropdown listing the names
 * of the field's enum values, shown as plain strings. Null is allowed, and the selection is stored
 * in getCheckValueModel.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnum;
import com.taldevia.applicationmodel.model.field.enums.ModelFieldEnumValue;
import com.taldevia.applicationui.component.select.value.DefaultStringChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class FieldFilterEqualsEnumPanel extends FieldFilterEqualsPanel<String> {

  private static final long serialVersionUID = 1L;

  public FieldFilterEqualsEnumPanel(String aComponentId, IEntityListView aForm, String aFieldName,
      FieldFilterEquals aFilter) throws Exception {
    super(aComponentId, aForm, aFieldName, aFilter);
  }

  @SuppressWarnings({"serial", "unchecked", "rawtypes"})
  @Override
  protected Component createFilterInputComponent(String aComponentId) throws Exception {
    // The cast fails at runtime with a ClassCastException if the field is not a ModelFieldEnum.
    ModelFieldEnum aModelField = (ModelFieldEnum)getFieldFilter().getModelField().getField();
    // The list is rebuilt from the field's value map on every call, in that map's iteration order,
    // and the aFilter argument is unused; the Serializable cast lets the lambda stay with the
    // Wicket component.
    IChoiceProvider<String> aProvider = (IChoiceProvider<String> & Serializable ) aFilter -> {
        List<String> aValues = new ArrayList<String>();
        for ( ModelFieldEnumValue aValue : aModelField.getValues().values() ) {
            aValues.add( aValue.getName() );
        }
        return aValues;
    };
    // The raw cast is what the rawtypes and unchecked suppressions cover.
    IChoiceDisplayer<String> aDisplayer = (IChoiceDisplayer)new DefaultStringChoiceDisplayer();
    DropdownChoiceSelector<String> selector = WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector(aComponentId,aProvider,null,aDisplayer,null,getCheckValueModel(),true);
    // Null is a valid choice, so the filter may be left empty.
    selector.setNullValid(true);
    return selector;
  }
}
