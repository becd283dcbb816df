package com.taldevia.applicationuiwicket.view.entity.action.existing.edit;

import com.taldevia.applicationuiwicket.button.SaveButtonManager;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.WicketEntityView;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

/**
 * Edits the fields of one existing entity; the Save button submits the form, which saves the
 * entity, then goes back.
 */
public class EditEntityForm extends WicketEntityView implements IEditEntityView {

  private static final long serialVersionUID = 1L;
  private final EntityProcessor editor;
  /**
   * Null edits every visible field.
   */
  private final String[] fieldNames;

  public EditEntityForm(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
    this.fieldNames = null;
    this.editor = this.createEditor(aViewParameters.getEntityName(true), aViewParameters.getEntityId(true));
  }

  protected EditEntityForm(final String anEntityName, final Integer anEntityId, final String[] aFieldNames) throws Exception {
    this.fieldNames = aFieldNames;
    this.editor = this.createEditor(anEntityName, anEntityId);
  }

  protected EntityProcessor createEditor(final String anEntityName, final Integer anEntityId) throws Exception {
    return new EntityProcessor(anEntityName, anEntityId);
  }

  @Override
  public EntityProcessor getEditor() {
    return this.editor;
  }

  @Override
  protected String getDefaultPageIdentifier() throws Exception {
    return EntityViewType.edit(this.getEntityName());
  }

  @Override
  public void loadData() throws Exception {
    this.editor.load();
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
    this.submitForValidate();
  }

  /**
   * Saves the entity; an exception stops the submit before the Save button goes back.
   */
  protected void submitForValidate() throws Exception {
    this.editor.save();
  }

  @Override
  public void buildInteractionList() throws Exception {
    SaveButtonManager.addSaveButton(this);
  }
}
