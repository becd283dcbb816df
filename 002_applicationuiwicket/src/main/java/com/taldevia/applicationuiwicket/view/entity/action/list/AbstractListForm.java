/*
 * Backs a list view with a ListProcessor editor, which is built from an entity name, built as a
 * ChildListProcessor from a parent entity id and child field name, or passed in ready-made. init
 * builds the list panel under the id "table" through the subclass's createComponent and attaches
 * it to this form; refresh reloads the editor and pushes its data into the panel's provider. sort
 * stores the chosen field and direction in the view parameters under "sortfieldname" and
 * "sortascending", and loadData reapplies them when a loaded editor has no sort of its own. The
 * form adds Reload, Filter, Export and Import buttons at the top, and its transition hooks expose
 * the parent entity of child lists.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.data.excel.ExcelFrontendEntityExporter;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessorFactory;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ChildListProcessor;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.WicketEntityView;
import com.taldevia.applicationuiwicket.view.entity.dataimport.DataImportForm;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.interaction.transition.TransitionEntityProvider;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.applicationworkflow.parameter.ViewParameter;
import com.taldevia.util.Util;
import com.taldevia.util.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.wicket.Component;

/**
 * This class provides the native UI representation of a list form.
 * 
 */
public abstract class AbstractListForm extends WicketEntityView implements IEntityListView {

  private static final long serialVersionUID = 1L;
  /**
   * The processor that loads, sorts and holds the listed entities; the panel's data provider reads
   * from it, and the import action takes a saver created from it.
   */
  private final ListProcessor editor;
  /**
   * True only when the caller passed the editor in; loadData then leaves it exactly as given,
   * neither loading nor re-sorting it.
   */
  private final boolean editorProvided;
  /**
   * Stays null until init runs, so refresh, showFilter and sort need init to have been called
   * first.
   */
  private AbstractListPanel listPanel = null;

  protected AbstractListForm(final String anEntityName) throws Exception {
    this.editorProvided = false;
    this.editor = this.createEditor(anEntityName);
  }

  /**
   * Builds a ChildListProcessor that lists the entities held in the given child field of the
   * parent entity with that id.
   */
  protected AbstractListForm(final String anEntityName, final Integer anEntityId, final String aChildFieldName) throws Exception {
    this.editorProvided = false;
    this.editor = this.createEditor(anEntityName, anEntityId, aChildFieldName);
  }

  protected AbstractListForm(final ListProcessor anEditor) throws Exception {
    this.editorProvided = true;
    this.editor = anEditor;
  }
  
  /**
   * A set FIELD_NAME parameter selects a child list of the parent named by entity name and id;
   * otherwise a plain list of the named entity is built.
   */
  protected AbstractListForm(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
    
    this.editorProvided = false;
    if (aViewParameters.hasValue(ViewParameter.FIELD_NAME)) {
      this.editor = this.createEditor(aViewParameters.getEntityName(true), aViewParameters.getEntityId(true), aViewParameters.getFieldName(true));
    } else {
      this.editor = this.createEditor(aViewParameters.getEntityName(true));
    }
  }

  @Override
  public void loadData() throws Exception {
    // A sort saved earlier by sort() is reapplied only when the freshly loaded editor reports no
    // sort field; a missing "sortascending" value defaults to false.
    if (!this.editorProvided) {
      this.editor.load();
      if (Util.isEmptyOrNullString(this.editor.getSortedFieldName())) {
        final String aSortFieldName = this.getViewParameters().getString("sortfieldname", false);
        if (!Util.isEmptyOrNullString(aSortFieldName)) {
          this.editor.sort(aSortFieldName, this.getViewParameters().getBoolean("sortascending", Boolean.FALSE));
        }
      }
    }
  }
  
  /**
   * Sets only the entity name, so when the parameters carry no field name the view-parameters
   * constructor builds a plain list.
   */
  public static void fillViewParameters(final IViewParameters<?> aViewParameters, final String anEntityName) throws Exception {
    aViewParameters.setEntityName(anEntityName);
  }

  /**
   * Setting the field name makes the view-parameters constructor build a child list for this
   * parent id and field.
   */
  public static void fillViewParameters(final IViewParameters<?> aViewParameters, final String anEntityName, final Integer anEntityId,
      final String aChildFieldName) throws Exception {
    aViewParameters.setEntityName(anEntityName);
    aViewParameters.setEntityId(anEntityId);
    aViewParameters.setFieldName(aChildFieldName);
  }

  @Override
  protected String getDefaultPageIdentifier() throws Exception {
    // Child lists take their page identifier from the parent entity name and child field, so each
    // parent and field pair gets its own page; plain lists are identified by their entity name.
    if (this.getEditor() instanceof ChildListProcessor) {
      final ChildListProcessor aProcessor = (ChildListProcessor) this.getEditor();
      return EntityViewType.childList(aProcessor.getParentEntityName(), aProcessor.getChildFieldName());
    }

    return EntityViewType.list(this.getEntityName());
  }

  @Override
  public boolean isSortable() {
    return true;
  }

  @Override
  public ListProcessor getEditor() {
    return this.editor;
  }

  /**
   * Called from the constructors, which run before any subclass field initialisers, so overrides
   * must not rely on subclass state.
   */
  protected ListProcessor createEditor(final String anEntityName) throws Exception {
    return EntityProcessorFactory.createListEditor(anEntityName);
  }

  protected ChildListProcessor createEditor(final String anEntityName, final Integer anEntityId, final String aChildFieldName) throws Exception {
    return EntityProcessorFactory.createListEditor(anEntityName, anEntityId, aChildFieldName);
  }

  protected abstract AbstractListPanel createComponent(final String aComponentName) throws Exception;

  @Override
  public AbstractListPanel getListPanel() {
    return this.listPanel;
  }

  @Override
  public void init() throws Exception {
    // Registers the new panel as a child of this form through the stage's component provider.
    this.listPanel = this.createComponent("table");
    WicketStage.getStage().getComponentProvider().addChild(this, this.listPanel);
  }

  @Override
  public void refresh(final ArrayList<Component> aRefresh) throws Exception {
    // Data is reloaded first so that the provider receives the editor's current entities; the
    // panel is then added to aRefresh so the caller redraws it.
    this.loadData();

    this.listPanel.init();
    this.listPanel.getProvider().refreshData(this.editor);
    aRefresh.add(this.listPanel);
  }

  @Override
  public void showFilter(final ArrayList<Component> aRefresh) throws Exception {
    // Toggles the filter: hides it when visible, shows it when hidden. aRefresh may be null, in
    // which case the panel is not queued for redraw.
    if (this.getListPanel().getFilterComponent().isVisible()) {
      this.getListPanel().hideFilter();
    } else {
      this.getListPanel().showFilter();
    }
    if (aRefresh != null) {
      aRefresh.add(this.getListPanel());
    }
  }

  @Override
  public void sort(final ArrayList<Component> aRefresh, final String aFieldName) throws Exception {
    // sort(aFieldName) lets the editor pick the direction, so the resulting field and direction
    // are read back from the editor and saved for loadData to reapply.
    this.editor.sort(aFieldName);

    this.getViewParameters().setString("sortfieldname", this.editor.getSortedFieldName());
    this.getViewParameters().setBoolean("sortascending", this.editor.isSortedAscending());
    this.getListPanel().getProvider().refreshData(this.editor);
    aRefresh.add(this.getListPanel());
  }

  @Override
  public void onSubmit() throws Exception {
    //DO NOTHING
  }

  public File exportXls() throws Exception {
    // Each export writes a new temporary file. The download link removes it once sent, else it is
    // removed when the JVM exits.
    final File aTempFile = File.createTempFile("export", ".xlsx");
    aTempFile.deleteOnExit();
    final ExcelFrontendEntityExporter anExporter = new ExcelFrontendEntityExporter(this.getEntityName(), this.getEntityName(), aTempFile.getPath());
    // Only the editor's visible entities are written, not all loaded ones.
    anExporter.processExport(this.getEditor().getVisibleEntities());
    return aTempFile;
  }

  @Override
  public void buildInteractionList() throws Exception {
    // Reload calls refresh, so for a form whose editor was passed in it only redraws the panel
    // without reloading data.
    this.addInteraction(WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON,
        InteractionPosition.FORM_TOP, ButtonKey.RELOAD, "Reload", new WicketClickProcessor() {

          private static final long serialVersionUID = 1L;

          @Override
          public void onClick(final ArrayList<Component> aRefresh) throws Exception {
            AbstractListForm.this.refresh(aRefresh);
          }
        }));
    this.addInteraction(WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP,
        ButtonKey.FILTER, "Filter", new WicketClickProcessor() {

          private static final long serialVersionUID = 1L;

          @Override
          public void onClick(final ArrayList<Component> aRefresh) throws Exception {
            AbstractListForm.this.showFilter(aRefresh);
          }
        }));
    // The file model runs a new export each time it is read, and the name model stamps the current
    // time to the millisecond, e.g. entity Order gives export_order_xlsx_ then the timestamp then
    // .xlsx; both setters ignore writes.
    this.addInteraction(WicketStage.getStage().getComponentProvider().buildDownloadInteraction(InteractionPosition.FORM_TOP, ButtonKey.EXPORT, "Export xlsx", new ObjectModel<File>() {

      private static final long serialVersionUID = 1L;

      @Override
      public void setObject(final File aValue) throws Exception {
        // DO NOTHING
      }

      @Override
      public File getObject() throws Exception {
        return AbstractListForm.this.exportXls();
      }
    }, new ObjectModel<String>() {

      private static final long serialVersionUID = 1L;

      @Override
      public void setObject(final String aValue) throws Exception {
        // DO NOTHING
      }

      @Override
      public String getObject() throws Exception {
        return "export_" + AbstractListForm.this.getEntityName().toLowerCase() + "_xlsx_"
            + DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss.SSS") + ".xlsx";
      }
    }));
    
    this.addInteraction(WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON,
        InteractionPosition.FORM_TOP, ButtonKey.IMPORT, "Import xlsx", new WicketClickProcessor() {

          private static final long serialVersionUID = 1L;

          @Override
          public void onClick(final ArrayList<Component> aRefresh) throws Exception {
            // Import opens a DataImportForm for this entity type, handing it a saver created from
            // this list's editor.
            AbstractListForm.this.getViewNavigator().navigateToDestination(new DataImportForm(AbstractListForm.this.getEntityName(), AbstractListForm.this.editor.createSaver()));
          }
        }));
  }

  @Override
  public TransitionEntityProvider<FrontendEntity> getTransitionEntityProvider() {
    return new TransitionEntityProvider<FrontendEntity>() {

      @Override
      public FrontendEntity getEntity() throws Exception {
        // Only child lists have an entity to offer to transitions, namely the parent; plain lists
        // give null.
        if (AbstractListForm.this.getEditor() instanceof ChildListProcessor) {
          final ChildListProcessor aProcessor = (ChildListProcessor) AbstractListForm.this.getEditor();
          return aProcessor.getParentEntity();
        }
        return null;
      }
    };
  }

  @Override
  public TransitionFilter getTransitionFilter() {
    return new TransitionFilter() {

      @Override
      public boolean accept(final Transition aTransition) throws Exception {
        // accept only transitions the existing-entity filter rejects
        return !TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER.accept(aTransition);
      }
    };
  }
}
