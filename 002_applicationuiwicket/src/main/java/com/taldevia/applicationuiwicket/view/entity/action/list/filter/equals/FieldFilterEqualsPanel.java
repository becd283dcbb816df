/*
 * Abstract base for "equals" filter panels. It seeds the check value of a FieldFilterEquals from
 * the view parameter "filter.<field>" and then calls init(), which adds the subclass's input under
 * the id "input". Subclasses choose the value type T, build the input in
 * createFilterInputComponent, and go through getCheckValue and setCheckValue.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import org.apache.wicket.Component;

public abstract class FieldFilterEqualsPanel<T> extends FieldFilterPanel
{
	private static final long serialVersionUID = 1L;

	protected FieldFilterEqualsPanel( String aComponentId, ListFilter aListFilter, String aFieldName ) throws Exception
	{
		super( aComponentId, aListFilter, aFieldName );

		getFieldFilter().setCheckValue(getListFilter().getForm().getViewParameters().getString("filter." + getFieldName(), false));

		//Inicializar
		init();

	}

	public FieldFilterEquals getFieldFilter()
	{
		return (FieldFilterEquals) super.getFieldFilter();
	}

	public FieldFilterEquals createFieldFilter() throws Exception
	{
		return new FieldFilterEquals( getEntityName(), getFieldName() );
	}

	/**
	 * Unchecked cast: a stored value of another type fails only where the caller uses it as T.
	 */
	@SuppressWarnings("unchecked")
	protected T getCheckValue()
	{
		return (T) getFieldFilter().getCheckValue();
	}

	protected void setCheckValue( T aCheckValue )
	{
		getFieldFilter().setCheckValue( aCheckValue );
	}

	protected void init() throws Exception
	{
		super.init();

		// Runs inside the base constructor, before subclass field initializers, so
		// createFilterInputComponent must not depend on subclass fields.
		WicketStage.getStage().getComponentProvider().addChild( this, createFilterInputComponent( "input" ) );
	}

	protected abstract Component createFilterInputComponent( String aComponentId ) throws Exception;
}
