/*
 * Confirmation view for deleting one entity. The editor is built from the entity name and id in
 * the parameters, loadData reads the stored entity, and init shows it read only. Submitting the
 * form does nothing; the deletion is left to the button that DeleteButtonManager adds.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.delete;

import com.taldevia.applicationuiwicket.button.DeleteButtonManager;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.WicketEntityView;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

/**
 * Shows the entity to delete; the Delete button deletes it, then goes back.
 */
public class DeleteEntityForm extends WicketEntityView implements IDeleteEntityView {

  private static final long serialVersionUID = 1L;
  private final EntityProcessor editor;

  public DeleteEntityForm(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
    // With a non-null id, the editor's load gets the stored entity by name and id instead of
    // creating a new one.
    this.editor = new EntityProcessor(aViewParameters.getEntityName(true), aViewParameters.getEntityId(true));
  }

  @Override
  public EntityProcessor getEditor() {
    return this.editor;
  }

  @Override
  protected String getDefaultPageIdentifier() throws Exception {
    return EntityViewType.delete(this.getEntityName());
  }

  @Override
  public void loadData() throws Exception {
    // Must run before init: the editor's entity stays null until load has run.
    this.editor.load();
  }

  @Override
  public void init() throws Exception {
    WicketStage.getStage().getComponentProvider().addChild(this,
        WicketStage.getStage().getComponentProvider().buildTypeDisplayView("type", this, this.editor.getEntity(), null));
  }

  @Override
  public void onSubmit() throws Exception {
    // DO NOTHING
  }

  @Override
  public void buildInteractionList() throws Exception {
    DeleteButtonManager.addDeleteButton(this);
  }
}
