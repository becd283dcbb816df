/*
 * Read-only view of one entity. The editor comes from createEditor, so a subclass can supply
 * another one; loadData fills it, and init builds the display view from the loaded entity and the
 * chosen field names. The Edit button comes from EditButtonManager, and submit has nothing to
 * save.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.display;

import com.taldevia.applicationuiwicket.button.EditButtonManager;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.WicketEntityView;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * Shows the fields of one entity, read only, with an Edit button.
 */
public class DisplayEntityForm extends WicketEntityView implements IDisplayEntityView {

  private static final long serialVersionUID = 1L;
  private final EntityProcessor editor;
  /**
   * Null shows every visible field.
   */
  private final String[] fieldNames;

  public DisplayEntityForm(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
    this.fieldNames = null;
    // createEditor runs inside the constructor, before a subclass's own fields are set, so an
    // override must not rely on them.
    this.editor = this.createEditor(aViewParameters.getEntityName(true), aViewParameters.getEntityId(true));
  }

  /**
   * Passes no view parameters to the superclass: a subclass names the entity, the id and the
   * fields directly.
   */
  protected DisplayEntityForm(final String anEntityName, final Integer anEntityId, final String[] aFieldNames) throws Exception {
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
    return EntityViewType.display(this.getEntityName());
  }

  @Override
  public void loadData() throws Exception {
    // Must run before init, which passes the editor's entity on and would pass null before load.
    this.editor.load();
  }

  @Override
  public void init() throws Exception {
    WicketStage.getStage().getComponentProvider().addChild(this,
        WicketStage.getStage().getComponentProvider().buildTypeDisplayView("type", this, this.editor.getEntity(), this.fieldNames));
  }

  /**
   * Opens the edit view of the same entity.
   */
  @Override
  public void edit(final ArrayList<Component> aRefresh) throws Exception {
    // After load the id comes from the loaded entity rather than the constructor argument; for
    // example, an editor built with id 7 gives back whatever getEntityId the stored entity
    // returns.
    this.getViewNavigator().navigateToEdit(this.getEntityName(), this.editor.getEntityId());
  }

  /**
   * The view only shows data, so there is nothing to write back on submit.
   */
  @Override
  public void onSubmit() throws Exception {
    // DO NOTHING
  }

  @Override
  public void buildInteractionList() throws Exception {
    EditButtonManager.addEditButton(this);
  }
}
