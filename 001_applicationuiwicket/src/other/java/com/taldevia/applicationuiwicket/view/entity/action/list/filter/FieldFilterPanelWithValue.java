/*
 * Base for filter panels whose filter holds a single check value of type T. On construction it
 * restores that value from the form's view parameters under "filter." plus the field name. Each
 * later change through setCheckValue writes the value to the filter and, as a string, back to
 * those parameters. The converter is chosen by field kind: the string converter for enums, the
 * integer converter for foreign and parent relations, and the type's own converter for typed
 * fields. Subclasses build the input component and can bind it through the plain model or through
 * an entity model that maps entity ids to entities.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FieldFilterWithValue;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.StringConverter;
import com.taldevia.util.Util;

import java.util.Map;
import java.util.logging.Logger;

import org.apache.wicket.Component;

public abstract class FieldFilterPanelWithValue<T> extends FieldFilterPanel
{
	public static final Logger logger = Util.getLogger(FieldFilterPanelWithValue.class.getName());
  
  private static final long serialVersionUID = 1L;

  protected FieldFilterPanelWithValue(String aComponentId, IEntityListView aForm, String aFieldName, FieldFilterWithValue aFilter) throws Exception
	{
		super(aComponentId, aForm, aFieldName, aFilter);
		
		// This runs before init(), so components built there see the restored value. Because
		// restoring goes through setCheckValue, it also writes the same parameter back in
		// formatted form.
		setFormatedCheckValue( getForm().getViewParameters().getString("filter." + getFieldName(), false) );

		init();
	}

	/**
	 * The constructor accepts only a FieldFilterWithValue, so this narrowing cast holds.
	 */
	@Override
	public FieldFilterWithValue getFieldFilter()
	{
		return (FieldFilterWithValue) super.getFieldFilter();
	}
	
	@SuppressWarnings("unchecked")
	protected WicketModel<T> getCheckValueModel()
	{
	  // The model keeps no value of its own. Each get and set goes to the filter, so a set from
	  // the UI also updates the view parameters.
	  return new WicketModel<T>()
	  {
	    private static final long serialVersionUID = 1L;

      @Override
	    public T getObject()
	    {
	      return getCheckValue();
	    }
      
      @Override
      public void setObject(T aValue)
      {
        setCheckValue(aValue);
      }
	  };
	}
	
  @SuppressWarnings("unchecked")
  protected WicketModel<FrontendEntity> getCheckValueEntityModel(Map<Integer, FrontendEntity> anEntityMap)
  {
    return new WicketModel<FrontendEntity>()
    {
      private static final long serialVersionUID = 1L;

      @Override
      public FrontendEntity getObject()
      {
        // The check value is treated as an entity id, as it is for relation fields. An id of 42
        // returns anEntityMap.get(42), which is null when the map has no such key.
        Integer anId = (Integer) getCheckValue();

        if (anId != null)
        {
          return anEntityMap.get(anId);
        }
        
        return null;
      }
      
      @Override
      public void setObject(FrontendEntity aValue)
      {
        if (aValue != null)
        {
          // The entity's id is stored rather than the entity, so the filter and the view
          // parameters hold only the id.
          setCheckValue((T) aValue.getEntityId());
        }
        else
        {
          setCheckValue(null);
        }
      }
    };
  }
	
	protected final T getCheckValue()
	{
		return (T) getFieldFilter().getCheckValue();
	}
	
	protected final String getFormatedCheckValue() throws Exception
	{
		// Checks run in order, enum then relation then typed, and the first match decides the
		// converter.
		if (ModelFieldChecker.isFieldEnum(getFieldFilter().getModelField().getField()))
		{
			return StringConverter.getInstance().formatAsString((String) getCheckValue());
		}
		else if (ModelFieldChecker.isFieldRelation(getFieldFilter().getModelField().getField()))
		{
			// A relation field that is neither foreign nor parent leaves this branch without
			// returning and reaches the exception below.
			if (ModelFieldChecker.isFieldForeign(getFieldFilter().getModelField().getField()))
			{
				return IntegerConverter.getInstance().formatAsString((Integer) getCheckValue());
			}
			else if (ModelFieldChecker.isFieldParent(getFieldFilter().getModelField().getField()))
			{
				return IntegerConverter.getInstance().formatAsString((Integer) getCheckValue());
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getFieldFilter().getModelField().getField()))
		{
			ModelFieldTyped aField = (ModelFieldTyped) getFieldFilter().getModelField().getField();

			return aField.getType().getConverter().genericFormatAsString(getCheckValue());
		}
		
		throw new Exception("Unhandled field(" + getFieldFilter().getModelField().getField() + ")");
	}
	
	protected final void setFormatedCheckValue(String aValue) throws Exception
	{
		if (ModelFieldChecker.isFieldEnum(getFieldFilter().getModelField().getField()))
		{
			// Matches getFormatedCheckValue branch for branch, so a string written by one is
			// parsed by the other with the same converter.
			setCheckValue((T) StringConverter.getInstance().parseFromString(aValue));
		}
		else if (ModelFieldChecker.isFieldRelation(getFieldFilter().getModelField().getField()))
		{
			// A relation that is neither foreign nor parent sets nothing here and throws nothing,
			// unlike the getter.
			if (ModelFieldChecker.isFieldForeign(getFieldFilter().getModelField().getField()))
			{
				setCheckValue((T) IntegerConverter.getInstance().parseFromString(aValue));
			}
			else if (ModelFieldChecker.isFieldParent(getFieldFilter().getModelField().getField()))
			{
				setCheckValue((T) IntegerConverter.getInstance().parseFromString(aValue));
			}
		}
		else if (ModelFieldChecker.isFieldTyped(getFieldFilter().getModelField().getField()))
		{
			ModelFieldTyped aField = (ModelFieldTyped) getFieldFilter().getModelField().getField();
			
			setCheckValue((T) aField.getType().getConverter().genericParseFromString(aValue));
		}
		else
		{
			throw new Exception("Unhandled field(" + getFieldFilter().getModelField().getField() + ")");
		}
	}
	
	protected final void setCheckValue(T aCheckValue)
	{
		// The filter is updated first. If formatting then fails, the filter keeps the new value
		// while the view parameters keep the old one, and the error is only logged.
		getFieldFilter().setCheckValue(aCheckValue);
		
		try
		{
			getForm().getViewParameters().setString("filter." + getFieldName(), getFormatedCheckValue());
		}
		catch (Exception e)
		{
			Util.logError(logger, e);
		}
	}
	
	/**
	 * Subclasses build the input widget under the given id, typically binding it through one of
	 * the models above.
	 */
	protected abstract Component createFilterInputComponent(String aComponentId) throws Exception;
}
