/*
 * Abstract contract for filling navigation view parameters for each entity operation: list, child
 * list, create, set child, create child list item, edit, display and delete. Each method receives
 * existing parameters and returns the filled ones.
 */
package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.view.ViewParameterProvider;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;

public abstract class WicketViewParameterProvider extends ViewParameterProvider {

  protected WicketViewParameterProvider() {

  }

  /**
   * Top-level operations take only the entity name. Edit, display and delete also take the entity
   * id.
   */
  public abstract IViewParameters<?> fillViewParametersForList(IViewParameters<?> aViewParameters, String anEntityName)
      throws Exception;

  /**
   * Child operations identify the parent by entity name and id, and the child by entity name.
   */
  public abstract IViewParameters<?> fillViewParametersForChildList(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception;

  public abstract IViewParameters<?> fillViewParametersForCreate(IViewParameters<?> aViewParameters,
      String anEntityName) throws Exception;

  public abstract IViewParameters<?> fillViewParametersForSetChild(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception;

  public abstract IViewParameters<?> fillViewParametersForCreateChildListItem(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception;

  public abstract IViewParameters<?> fillViewParametersForEdit(IViewParameters<?> aViewParameters, String anEntityName,
      Integer anEntityId) throws Exception;

  public abstract IViewParameters<?> fillViewParametersForDisplay(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception;

  /**
   * Only delete declares the concrete WicketViewParameters return type.
   */
  public abstract WicketViewParameters fillViewParametersForDelete(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception;

}
