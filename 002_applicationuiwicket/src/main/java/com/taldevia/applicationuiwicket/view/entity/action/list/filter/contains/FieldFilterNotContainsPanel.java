/*
 * Builds the list-filter panel for a "not contains" test on one field: a short text box whose
 * value is the check value of a FieldFilterNotContains. The constructor first copies any preset
 * value from the form's view parameters and then calls init(), which adds the input under the id
 * "input". The input's model has no state of its own and reads and writes the filter directly, so
 * what the user types and what the filter checks stay the same value.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.contains;

import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationfrontend.domain.filter.contains.FieldFilterNotContains;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditTextString;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class FieldFilterNotContainsPanel extends FieldFilterPanel
{
	private static final long serialVersionUID = 1L;

	public FieldFilterNotContainsPanel( String aComponentId, ListFilter aListFilter, String aFieldName ) throws Exception
	{
		super( aComponentId, aListFilter, aFieldName );

		// Must come before init(), because the input built there reads this value; field "code"
		// looks up the parameter "filter.code".
		getFieldFilter().setCheckValue(getListFilter().getForm().getViewParameters().getString("filter." + getFieldName(), false));

		//Inicializar
		init();
	}

	/**
	 * The cast relies on the base panel holding a FieldFilterNotContains, as createFieldFilter
	 * creates.
	 */
	public FieldFilterNotContains getFieldFilter()
	{
		return (FieldFilterNotContains) super.getFieldFilter();
	}

	public FieldFilter createFieldFilter() throws Exception
	{
		return new FieldFilterNotContains( getEntityName(), getFieldName() );
	}

	protected String getCheckValue()
	{
		return getFieldFilter().getCheckValue();
	}

	private void setCheckValue( String aCheckValue )
	{
		getFieldFilter().setCheckValue( aCheckValue );
	}

	protected void init() throws Exception
	{
		super.init();

		WicketStage.getStage().getComponentProvider().addChild( this, createFilterInputComponent( "input" ) );
	}

	protected Component createFilterInputComponent( String aComponentId )
	{
		// Getter and setter both delegate to the filter, so the text box never holds a stale copy.
		WicketModel<String> aModel = new WicketModel<String>()
		{
			private static final long serialVersionUID = 1L;

			public String getObject()
			{
				return getFieldFilter().getCheckValue();
			}

			public void setObject( String aValue )
			{
				setCheckValue( aValue );
			}
		};

		EditTextString anInput = new EditTextString( aComponentId, aModel );

		anInput.getInput().add( AttributeModifier.replace( "size", String.valueOf( 15 ) ) );
		// On each change Wicket sends the field by Ajax and pushes it into the model; the empty
		// onUpdate means nothing is redrawn in response.
		anInput.getInput().add( new OnChangeAjaxBehavior()
		{
			private static final long serialVersionUID = 1L;

			protected void onUpdate( AjaxRequestTarget aRefresh )
			{
			}
		} );

		return anInput;
	}
}
