/*
 * Base panel that shows chosen fields of one frontend entity, with one sub-view per field. The
 * constructor looks up the entity's model by its entity name and fills fieldNames from the given
 * names. When no names are given it uses the model's visible field names, and it keeps only the
 * names isFieldAccepted allows. Subclasses supply buildFieldView, and init must be called
 * afterwards to build the field views and stack them vertically.
 */
package com.taldevia.applicationuiwicket.component.type;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.Component;

public abstract class TypeView extends WicketPanel {

	private static final long serialVersionUID = 1L;

	private final IWicketView view;

	private final FrontendEntity entity;
	private final FrontEndModelEntity modelEntity;
	
	private final ArrayList<String> fieldNames = new ArrayList<String>();

	protected TypeView( String aComponentId, IWicketView aView, FrontendEntity anEntity, String[] aFieldNames ) throws Exception {
		super( aComponentId );
		this.view = aView;
		this.entity = anEntity;

		modelEntity = FrontEndModel.getInstance().getEntity( entity.getEntityName() );
		
		// A null or empty array falls back to every visible field of the model entity, in the
		// order its collection yields them.
		if ( Util.isEmptyOrNull( aFieldNames ) ) {
			final Collection<String> aFieldNameSet = modelEntity.getEntity().getVisibleFieldNames();
			aFieldNames = aFieldNameSet.toArray( new String[ aFieldNameSet.size() ] );
		}
		
		for ( String aFieldName : aFieldNames ) {
			if ( isFieldAccepted( aFieldName ) )
				fieldNames.add( aFieldName );
		}
		
	}

	/**
	 * By default a field passes only when its rights properties mark it visible. Subclasses can
	 * override this, but it runs inside the constructor, before any subclass field initialisers.
	 */
	protected boolean isFieldAccepted( String aFieldName ) throws Exception {
		final FrontEndModelField aField = modelEntity.getField( aFieldName );
		if ( aField.getField().getProperties().getRightProperties().isVisible() )
			return true;
		return false;
	}
	
	public IWicketView getView() {
		return view;
	}

	public FrontendEntity getEntity() {
		return entity;
	}

	public FrontEndModelEntity getModelEntity() {
		return modelEntity;
	}

	public ArrayList<String> getFieldNames() {
		return fieldNames;
	}

	protected abstract Component buildFieldView( String aComponentId, FrontendEntity anEntity, String aFieldName ) throws Exception;  

	
	/**
	 * Every field view gets the same id "field". They all sit inside one vertical container with
	 * id "fields", which is added to this panel.
	 */
	public void init() throws Exception {
		final List<Component> aComponents = new ArrayList<Component>();
		for ( String aFieldName : fieldNames )
			aComponents.add( buildFieldView( "field", entity, aFieldName ) ); 
		
		final Component aComponentList = WicketStage.getStage().getComponentProvider().buildContainer( "fields", Orientation.VERTICAL, aComponents );
		WicketStage.getStage().getComponentProvider().addChild( this, aComponentList ); 
	}

}
