/*
 * Builds the "not equals" filter input for a field that refers to another entity: a drop-down of
 * every entity of the field's destination type, or a "No values" label if there are none. The
 * chosen entity's ID becomes the Integer check value handled by FieldFilterNotEqualsPanel. A map
 * built from the fetched array resolves the stored ID back to an entity, so the provider, the
 * displayer and the model all share that one snapshot.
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

public class FieldFilterNotEqualsForeignPanel extends FieldFilterNotEqualsPanel<Integer>
{
	private static final long serialVersionUID = 1L;

	public FieldFilterNotEqualsForeignPanel( String aComponentId, ListFilter aListFilter, String aFieldName ) throws Exception
	{
		super( aComponentId, aListFilter, aFieldName );
	}

	protected Component createFilterInputComponent( String aComponentId ) throws Exception
	{
		// Loaded once when the input is built; the provider's list comes from this array, so newer
		// data is not picked up until the panel is rebuilt.
		final FrontendEntity[] anEntities = WicketSession.getSession().getDataManager().getAll(
				FrontEndModel.getInstance().getModel().getDestinationEntityName(
						getListFilter().getForm().getEntityName(), getFieldName() ) );
		// With a null or empty array the drop-down is not built and plain text is shown instead.
		if( !Util.isEmptyOrNull( anEntities ) )
		{
			// Maps ID to entity for the model; entities repeating an ID overwrite each other here
			// but all remain in the choice list.
			final TreeMap<Integer, FrontendEntity> anEntityMap = new TreeMap<Integer, FrontendEntity>();
			for( FrontendEntity anEntity : anEntities )
				anEntityMap.put( anEntity.getEntityId(), anEntity );

			IChoiceProvider<FrontendEntity> aProvider = new IChoiceProvider<FrontendEntity>()
			{
				private static final long serialVersionUID = 1L;

				public ArrayList<? extends FrontendEntity> buildChoices( IChoiceFilter<FrontendEntity> aFilter ) throws Exception
				{
					// Returns every fetched entity in array order on each call, whatever filter is
					// passed.
					ArrayList<FrontendEntity> aValues = new ArrayList<FrontendEntity>();
					for( FrontendEntity aValue : anEntities )
						aValues.add( aValue );
					return aValues;
				}
			};

			IChoiceDisplayer<FrontendEntity> aDisplayer = new IChoiceDisplayer<FrontendEntity>()
			{
				private static final long serialVersionUID = 1L;

				public String getNoSelectionLabel() throws Exception
				{
					return "----";
				}

				public String getEmptyLabel() throws Exception
				{
					return "----";
				}

				public String getChoiceName( FrontendEntity aChoice ) throws Exception
				{
					return FrontEndModel.getInstance().display( aChoice );
				}

				public String getChoiceId( FrontendEntity aChoice ) throws Exception
				{
					return IntegerConverter.getInstance().formatAsString( aChoice.getEntityId() );
				}
			};

			ObjectModel<FrontendEntity> aModel = new ObjectModel<FrontendEntity>()
			{
				private static final long serialVersionUID = 1L;

				public FrontendEntity getObject() throws Exception
				{
					// An ID with no entity in the map, such as one seeded from the view parameters
					// for a deleted row, gives null, meaning no selection.
					Integer anId = getCheckValue();
					if( anId != null )
					{
						return anEntityMap.get( anId );
					}

					return null;
				}

				public void setObject( FrontendEntity aValue ) throws Exception
				{
					// Null resets the check value; a chosen entity stores just its ID.
					if( aValue != null )
					{
						setCheckValue( aValue.getEntityId() );
					}
					else
					{
						setCheckValue( null );
					}
				}

			};

			return WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector(aComponentId, aProvider, null, aDisplayer, aModel, true);
		}

		return WicketStage.getStage().getComponentProvider().buildText( aComponentId, "No values" );
	}
}
