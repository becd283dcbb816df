/*
 * Shows an entity's fields read-only by overriding two hooks of TypeView. isFieldAccepted adds a
 * password check on top of the base filter, and buildFieldView asks the component provider for a
 * display view of each field.
 */
package com.taldevia.applicationuiwicket.component.type;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.datatype.DataType;

import org.apache.wicket.Component;

/**
 * The fields of an entity, each read-only with its title.
 */
public class TypeDisplayView extends TypeView {

	private static final long serialVersionUID = 1L;

	public TypeDisplayView( String aComponentId, IWicketView aView, FrontendEntity anEntity, String[] aFieldNames ) throws Exception {
		super( aComponentId, aView, anEntity, aFieldNames );
	}

	/**
	 * A display keeps a password hidden: it shows no password field.
	 */
	@Override
	protected boolean isFieldAccepted( String aFieldName ) throws Exception {
		// The base check runs first, and && skips the type lookup for any field the base rejects.
		return super.isFieldAccepted( aFieldName ) && getModelEntity().getField( aFieldName ).getType() != DataType.PASSWORD;
	}

	@Override
	protected Component buildFieldView( String aComponentId, FrontendEntity anEntity, String aFieldName ) throws Exception {
		// The trailing true is passed through unchanged, just as TypeEditView passes it to
		// buildFieldEditView.
		return WicketStage.getStage().getComponentProvider().buildFieldDisplayView( aComponentId, getView(), anEntity, aFieldName, true );
	}

}
