/*
 * Fills view parameters for each kind of entity view. Each method first sets the view identifier
 * from EntityViewType, then the entity name, id and field name that its kind needs, and returns
 * the same object it was given, now changed. List and create set only the entity name. Edit,
 * display and delete add the id through fillViewParametersForEntity. Child list, set child and
 * create child list item go through fillViewParametersForChild and set the parent's name and id
 * and the field.
 */
package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

import org.springframework.stereotype.Component;

/**
 * The program's WicketViewParameterProvider, registered as the Spring bean "viewParameterProvider".
 * Each method sets the identifier of the entity view of its kind, e.g. "view.entity.contact.list".
 */
@Component("viewParameterProvider")
public class DefaultWicketViewParameterProvider extends WicketViewParameterProvider {

  @Override
  public IViewParameters<?> fillViewParametersForList(IViewParameters<?> aViewParameters, String anEntityName)
      throws Exception {
    // No id is set here, so any id the parameters already hold stays as it was.
    aViewParameters.setViewIdentifier(EntityViewType.list(anEntityName));
    aViewParameters.setEntityName(anEntityName);
    return aViewParameters;
  }

  @Override
  public IViewParameters<?> fillViewParametersForChildList(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    // The identifier is built from the parent name and the field name; the entity name set
    // afterwards is the parent's, not the child's.
    aViewParameters.setViewIdentifier(EntityViewType.childList(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  @Override
  public IViewParameters<?> fillViewParametersForCreate(IViewParameters<?> aViewParameters,
      String anEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.create(anEntityName));
    aViewParameters.setEntityName(anEntityName);
    return aViewParameters;
  }

  @Override
  public IViewParameters<?> fillViewParametersForSetChild(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    // Builds the same identifier as fillViewParametersForCreateChildListItem, so the two methods
    // fill the parameters alike.
    aViewParameters.setViewIdentifier(EntityViewType.createWithFieldName(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  @Override
  public IViewParameters<?> fillViewParametersForCreateChildListItem(IViewParameters<?> aViewParameters,
      String aParentEntityName, Integer aParentId, String aChildEntityName) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.createWithFieldName(aParentEntityName, aChildEntityName));
    return fillViewParametersForChild(aViewParameters, aParentEntityName, aParentId, aChildEntityName);
  }

  @Override
  public IViewParameters<?> fillViewParametersForEdit(IViewParameters<?> aViewParameters, String anEntityName,
      Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.edit(anEntityName));
    return fillViewParametersForEntity(aViewParameters, anEntityName, anEntityId);
  }

  @Override
  public IViewParameters<?> fillViewParametersForDisplay(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.display(anEntityName));
    return fillViewParametersForEntity(aViewParameters, anEntityName, anEntityId);
  }

  @Override
  public WicketViewParameters fillViewParametersForDelete(IViewParameters<?> aViewParameters,
      String anEntityName, Integer anEntityId) throws Exception {
    aViewParameters.setViewIdentifier(EntityViewType.delete(anEntityName));
    // Only this method narrows its return to WicketViewParameters; the cast throws
    // ClassCastException when the given parameters are another IViewParameters type.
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
    // The child name argument goes into the field-name slot: CreateEntityForm reads it back with
    // getFieldName and looks it up as a field of the parent entity.
    aViewParameters.setFieldName(aChildEntityName);
    return aViewParameters;
  }

}
