/*
 * Builds the input for a not-equals filter on a field that points to another entity, so the user
 * picks the entity to exclude from a drop-down. All entities of the field's destination type are
 * loaded once, when the input is created. A provider lists them, a displayer labels them, and a
 * model converts between the chosen entity and the integer check value kept by the superclass.
 * When no entities exist, a plain text component is returned instead of the drop-down.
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
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.wicket.Component;

public class FieldFilterNotEqualsParentPanel extends FieldFilterNotEqualsPanel<Integer>
{
	private static final long serialVersionUID = 1L;

	
	public FieldFilterNotEqualsParentPanel(String aComponentId, ListFilter aListFilter, String aFieldName) throws Exception
	{
		super(aComponentId, aListFilter, aFieldName);
	}
	
	@Override
	protected Component createFilterInputComponent(String aComponentId) throws Exception
	{
		// The destination entity name comes from the form's entity and this field, so the list
		// holds the entities this field can refer to.
		FrontendEntity[] anEntities = WicketSession.getSession().getDataManager().getAll(FrontEndModel.getInstance().getModel().getDestinationEntityName(getListFilter().getForm().getEntityName(), getFieldName()));
		if (!Util.isEmptyOrNull(anEntities))
        {
        	// Indexes the entities by id so the model can turn a stored id back into an entity; if
        	// two entities share an id, the later one replaces the earlier.
        	final TreeMap<Integer, FrontendEntity> anEntityMap = new TreeMap<Integer, FrontendEntity>();
        	for (FrontendEntity anEntity : anEntities)
        	{
				anEntityMap.put(anEntity.getEntityId(), anEntity);
			}
	        IChoiceProvider<FrontendEntity> aProvider = new IChoiceProvider<FrontendEntity>()
	        {
				private static final long serialVersionUID = 1L;
	
				@Override
				public ArrayList<? extends FrontendEntity> buildChoices(IChoiceFilter<FrontendEntity> aFilter) throws Exception
				{
					ArrayList<FrontendEntity> aValues = new ArrayList<FrontendEntity>();
					// Every loaded entity becomes a choice, in the order getAll returned them.
					for (FrontendEntity aValue : anEntities)
					{
						
							aValues.add(aValue);
						
					}
					return aValues;
				}
	        };
	        IChoiceDisplayer<FrontendEntity> aDisplayer = new IChoiceDisplayer<FrontendEntity>()
	        {
	        	
				private static final long serialVersionUID = 1L;
			
	        	@Override
				public String getNoSelectionLabel() throws Exception
				{
					return "----";
				}
				
				@Override
				public String getEmptyLabel() throws Exception
				{
					return "----";
				}
				
				@Override
				public String getChoiceName(FrontendEntity aChoice) throws Exception
				{
					return FrontEndModel.getInstance().display(aChoice);
				}
				
				@Override
				public String getChoiceId(FrontendEntity aChoice) throws Exception
				{
					// The option id is the entity id as text, matching the integer kept as the
					// check value.
					return IntegerConverter.getInstance().formatAsString(aChoice.getEntityId());
				}
	        };
	    	ObjectModel<FrontendEntity> aModel = new ObjectModel<FrontendEntity>()
	    	{
		
				
        		private static final long serialVersionUID = 1L;
		
		
				@Override
	    		public FrontendEntity getObject() throws Exception
	    		{
	    			// The filter keeps only the id, so the selected entity is recovered through
	    			// the map. For example, a stored 7 yields the entity with id 7, while an id
	    			// missing from the map yields null and shows no selection.
	    			Integer anId = getCheckValue();
	    			if (anId != null)
	    				return anEntityMap.get(anId);
	    			return null;
	    		}
	    	
	    		@Override
	    		public void setObject(FrontendEntity aValue) throws Exception
	    		{
	    			// Clearing the selection stores null, so the filter then holds no value.
	    			if (aValue != null)
	    				FieldFilterNotEqualsParentPanel.this.setCheckValue(aValue.getEntityId());
	    			else
	    				FieldFilterNotEqualsParentPanel.this.setCheckValue(null);
	    		}
	    	};
	    	
	        return WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector(aComponentId, aProvider, null, aDisplayer, aModel, true);
        }
        return WicketStage.getStage().getComponentProvider().buildText(aComponentId, "No values");
	}
}
