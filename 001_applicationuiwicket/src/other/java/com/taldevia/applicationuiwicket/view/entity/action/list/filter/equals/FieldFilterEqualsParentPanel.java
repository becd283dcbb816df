/*
 * Builds the input for an equals filter on an Integer field whose destination entity is resolved
 * from the form's entity and the field name. Every instance of that entity is fetched and offered
 * in a drop-down. The filter keeps only the selected entity's id through setCheckValue. A map
 * built here turns the stored id back into an entity for display. With no instances, a "No values"
 * text stands in for the drop-down.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.wicket.Component;

public class FieldFilterEqualsParentPanel extends FieldFilterEqualsPanel<Integer> {
    private static final long serialVersionUID = 1L;

    public FieldFilterEqualsParentPanel(String aComponentId, ListFilter aListFilter, String aFieldName) throws Exception {
        super(aComponentId, aListFilter, aFieldName);
    }

    @Override
    protected Component createFilterInputComponent(String aComponentId) throws Exception {
        // getAll is called once per input creation. The choices do not change afterwards until the
        // input is created again.
        FrontendEntity[] anEntities = WicketSession.getSession().getDataManager().getAll(FrontEndModel.getInstance().getModel().getDestinationEntityName(getListFilter().getForm().getEntityName(), getFieldName()));
        if(!CollectionUtil.isEmptyOrNull(anEntities)) {
            // Map from id to entity, used by the model's getObject. A duplicate id keeps the
            // entity that appears last in the array.
            final TreeMap<Integer, FrontendEntity> anEntityMap = new TreeMap<Integer, FrontendEntity>();
            for(FrontendEntity anEntity : anEntities) {
                anEntityMap.put(anEntity.getEntityId(), anEntity);
            }
            IChoiceProvider<FrontendEntity> aProvider = new IChoiceProvider<FrontendEntity>() {
                private static final long serialVersionUID = 1L;
    
                @Override
                public ArrayList<? extends FrontendEntity> buildChoices(IChoiceFilter<FrontendEntity> aFilter) throws Exception {
                    ArrayList<FrontendEntity> aValues = new ArrayList<FrontendEntity>();
                    // Copies the fetched array into a new list on each call, keeping array order.
                    for(FrontendEntity aValue : anEntities) {
                        aValues.add(aValue);
                    }
                    return aValues;
                }
    
            };
            IChoiceDisplayer<FrontendEntity> aDisplayer = new IChoiceDisplayer<FrontendEntity>() {
                private static final long serialVersionUID = 1L;
    
                @Override
                public String getNoSelectionLabel() throws Exception {
                    // No selection and an empty list both show the dash label.
                    return "----";
                }
                @Override
                public String getEmptyLabel() throws Exception {
                    return "----";
                }
                @Override
                public String getChoiceName(FrontendEntity aChoice) throws Exception {
                    return FrontEndModel.getInstance().display(aChoice);
                }
                @Override
                public String getChoiceId(FrontendEntity aChoice) throws Exception {
                    // Each option key is the entity id formatted by IntegerConverter, matching the
                    // Integer held as the check value.
                    return IntegerConverter.getInstance().formatAsString(aChoice.getEntityId());
                }
    
            };
            ObjectModel<FrontendEntity> aModel = new ObjectModel<FrontendEntity>() {
                private static final long serialVersionUID = 1L;
                @Override
                public FrontendEntity getObject() throws Exception {
                    // A stored id that is missing from the map gives null, so the drop-down shows
                    // nothing selected.
                    Integer anId = getCheckValue();
                    if(anId != null) {
                        return anEntityMap.get(anId);
                    }
                    return null;
                }
                @Override
                public void setObject(FrontendEntity aValue) throws Exception {
                    // Choosing the entity with id 12 stores 12. Choosing nothing stores null.
                    if(aValue != null) {
                        setCheckValue(aValue.getEntityId());
                    } else {
                        setCheckValue(null);
                    }
                }
            };
            // Choices come from aProvider and labels from aDisplayer. The selection reads and
            // writes through aModel.
            return WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector(aComponentId, aProvider, null, aDisplayer, aModel, true);
    
        } else {
            // Shown when getAll returned null or an empty array.
            return WicketStage.getStage().getComponentProvider().buildText(aComponentId, "No values");
        }
    
    }

}
