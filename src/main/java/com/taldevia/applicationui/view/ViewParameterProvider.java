/*
 * Declares how a subclass fills navigation parameters for an entity's list, child list, create,
 * child-item create, edit, display and delete views; each of the seven methods takes the
 * parameters to fill, plus the entity name or a parent entity, its id and the child field, and
 * returns parameters.
 */
package com.taldevia.applicationui.view;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;

/**
 * Fills the parameters of the navigations to the views of the entities, and returns them.
 */
public abstract class ViewParameterProvider {

	public abstract IViewParameters<?> fillViewParametersForList(IViewParameters<?> aViewParameters, String anEntityName) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForChildList(IViewParameters<?> aViewParameters, String aParentEntityName, Integer aParentId, String aChildFieldName) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForCreate(IViewParameters<?> aViewParameters, String anEntityName) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForCreateChildListItem(IViewParameters<?> aViewParameters, String aParentEntityName, Integer aParentId, String aChildFieldName) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForEdit(IViewParameters<?> aViewParameters, String anEntityName, Integer anEntityId) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForDisplay(IViewParameters<?> aViewParameters, String anEntityName, Integer anEntityId) throws Exception;

	public abstract IViewParameters<?> fillViewParametersForDelete(IViewParameters<?> aViewParameters, String anEntityName, Integer anEntityId) throws Exception;

}
