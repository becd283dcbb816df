package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.view.ViewParameterProvider;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean "viewParameterProvider". Each method fills the given parameters
 * for one kind of navigation and returns the result. Only the delete method narrows the return
 * type to WicketViewParameters.
 */
@Component("viewParameterProvider")
public class WicketViewParameterProvider extends ViewParameterProvider {

  protected WicketViewParameterProvider() {

  }

  public IViewParameters<?> fillViewParametersForList(IViewParameters<?> aViewParameters, String anEntityName)
      throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.list(anEntityName));
    aViewParameters.setEntityName(anEntityName);
    return aViewParameters;
  }

  /**
   * Child variants identify the parent by entity name and id, plus the child entity name.
   */
  public IViewParameters<?> fillViewParametersForChildList(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.childList(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  public IViewParameters<?> fillViewParametersForCreate(IViewParameters<?> aViewParameters,
      String anEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.create(anEntityName));
    aViewParameters.setEntityName(anEntityName);
    return aViewParameters;
  }

  public IViewParameters<?> fillViewParametersForSetChild(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.createWithFieldName(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  public IViewParameters<?> fillViewParametersForCreateChildListItem(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.createWithFieldName(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  public IViewParameters<?> fillViewParametersForEdit(IViewParameters<?> aViewParameters, String anEntityName,
      Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.edit(anEntityName));
    return fillViewParametersForEntity(aViewParameters, anEntityName, anEntityId);
  }

  public IViewParameters<?> fillViewParametersForDisplay(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.display(anEntityName));
    return fillViewParametersForEntity(aViewParameters, anEntityName, anEntityId);
  }

  public WicketViewParameters fillViewParametersForDelete(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.delete(anEntityName));
    return (WicketViewParameters) fillViewParametersForEntity(aViewParameters, anEntityName, anEntityId);
  }

  private IViewParameters<?> fillViewParametersForEntity(IViewParameters<?> aViewParameters, String anEntityName,
      Integer anEntityId) throws Exception {
    aViewParameters.setEntityName(anEntityName);
    aViewParameters.setEntityId(anEntityId);
    return aViewParameters;
  }

  /**
   * The parent's entity name and id, and the field that holds the children.
   */
  private IViewParameters<?> fillViewParametersForChild(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    aViewParameters.setEntityName(aParentEntityName);
    aViewParameters.setEntityId(aParentId);
    aViewParameters.setFieldName(aChildEntityName);
    return aViewParameters;
  }

}
