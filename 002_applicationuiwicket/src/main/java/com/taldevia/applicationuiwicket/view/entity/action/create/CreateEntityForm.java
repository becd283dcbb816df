package com.taldevia.applicationuiwicket.view.entity.action.create;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationuiwicket.button.SaveButtonManager;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.entity.WicketEntityView;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.applicationworkflow.parameter.ViewParameter;

/**
 * Fills a new entity; the Save button submits the form, which saves the entity, then shows the
 * success message, whose Back returns where the create form came from.
 */
public class CreateEntityForm extends WicketEntityView implements ICreateEntityView, ISuccessView {

  private static final long serialVersionUID = 1L;
  private final EntityProcessor editor;
  /**
   * Null edits every visible field.
   */
  private final String[] fieldNames;

  /**
   * A "field-name" parameter creates a child item under the parent entity and id: the new entity
   * is the destination of that field. Without it the view creates an entity of the entity name.
   */
  public CreateEntityForm(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
    this.fieldNames = null;
    if (this.isChildItem()) {
      this.editor = this.createEditor(this.getChildField().getDestinationEntity().getName());
    } else {
      this.editor = this.createEditor(aViewParameters.getEntityName(true));
    }
  }

  protected CreateEntityForm(final String anEntityName, final String[] aFieldNames) throws Exception {
    this.fieldNames = aFieldNames;
    this.editor = this.createEditor(anEntityName);
  }

  protected EntityProcessor createEditor(final String anEntityName) throws Exception {
    return new EntityProcessor(anEntityName);
  }

  @Override
  public EntityProcessor getEditor() {
    return this.editor;
  }

  private boolean isChildItem() {
    return this.getViewParameters() != null && this.getViewParameters().hasValue(ViewParameter.FIELD_NAME);
  }

  /**
   * The child field of the parent entity.
   */
  private ModelFieldRelation getChildField() throws Exception {
    return (ModelFieldRelation) FrontEndModel.getInstance().getField(this.getViewParameters().getEntityName(true), this.getViewParameters().getFieldName(true)).getField();
  }

  @Override
  protected String getDefaultPageIdentifier() throws Exception {
    if (this.isChildItem()) {
      return EntityViewType.createWithFieldName(this.getViewParameters().getEntityName(true), this.getViewParameters().getFieldName(true));
    }
    return EntityViewType.create(this.getEntityName());
  }

  /**
   * The editor gives the new entity. A child item gets its parent: its field that refers back to
   * the parent takes the parent id.
   */
  @Override
  public void loadData() throws Exception {
    this.editor.load();
    if (this.isChildItem()) {
      FrontEndModel.getInstance().getField(this.getEntityName(), this.getChildField().getChildToParentFieldName())
          .setValue(this.editor.getEntity(), this.getViewParameters().getEntityId(true));
    }
  }

  @Override
  public void init() throws Exception {
    WicketStage.getStage().getComponentProvider().addChild(this,
        WicketStage.getStage().getComponentProvider().buildTypeEditView("type", this, this.editor.getEntity(), this.fieldNames));
  }

  /**
   * The fields have written their input into the entity before this runs.
   */
  @Override
  public void onSubmit() throws Exception {
    this.editor.save();
  }

  @Override
  public void buildInteractionList() throws Exception {
    SaveButtonManager.addSaveButton(this);
  }

  @Override
  public String getSuccessMessage() throws Exception {
    return getViewIdentifier() + ".success-message";
  }

  @Override
  public void buildSuccessButtonList(final IWicketView aForm) throws Exception {
  }
}
