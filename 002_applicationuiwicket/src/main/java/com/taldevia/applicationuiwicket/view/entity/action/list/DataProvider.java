/*
 * Supplies a Wicket table with the entities of one or more ListProcessor editors, keyed by entity
 * name. refreshData rebuilds the ordered list of entity names and stores each editor under its
 * name, a later editor with the same name replacing an earlier one. Rows are rebuilt on every read
 * by walking the names in order and concatenating each editor's visible entities, so paging, size
 * and data reads reflect the editors' current state.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.list.UIDataProvider;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;

public class DataProvider extends SortableDataProvider<FrontendEntity, String> implements UIDataProvider<FrontendEntity> {

  private static final long serialVersionUID = 1L;
  /**
   * Sets the order in which each editor's entities are concatenated; the contains checks keep it
   * free of duplicates.
   */
  private final ArrayList<String> entityNameList = new ArrayList<String>();
  /**
   * refreshData clears only the name list, so editors for names no longer listed stay in this map
   * but are no longer read.
   */
  private final Map<String, ListProcessor> editorMap = new HashMap<String, ListProcessor>();

  public DataProvider(final ListProcessor anEditor) throws Exception {
    this.refreshData(anEditor);
  }

  /**
   * For example, editors for A, B and a second A give names [A, B], and the map holds the second A
   * editor, whose entities appear first; a null or empty list leaves no names, so size is 0.
   */
  public void refreshData(final ArrayList<ListProcessor> anEditorList) throws Exception {
    this.entityNameList.clear();
    if (!Util.isEmptyOrNullCollection(anEditorList)) {
      for (final ListProcessor anEditor : anEditorList) {
        if (!this.entityNameList.contains(anEditor.getEntityName())) {
          this.entityNameList.add(anEditor.getEntityName());
        }
        this.editorMap.put(anEditor.getEntityName(), anEditor);
      }
    }
  }

  public void refreshData(final ListProcessor[] anEditorList) throws Exception {
    this.entityNameList.clear();
    if (!Util.isEmptyOrNull(anEditorList)) {
      for (final ListProcessor anEditor : anEditorList) {
        if (!this.entityNameList.contains(anEditor.getEntityName())) {
          this.entityNameList.add(anEditor.getEntityName());
        }
        this.editorMap.put(anEditor.getEntityName(), anEditor);
      }
    }
  }

  public void refreshData(final ListProcessor anEditor) throws Exception {
    this.entityNameList.clear();
    if (!this.entityNameList.contains(anEditor.getEntityName())) {
      this.entityNameList.add(anEditor.getEntityName());
    }
    this.editorMap.put(anEditor.getEntityName(), anEditor);
  }

  public ArrayList<String> getTypeList() {
    return this.entityNameList;
  }

  public void detach() {
    // nothing to do here
  }

  /**
   * Wicket asks for aCount rows from aFirst, e.g. aFirst 20 and aCount 10 give subList(20, 30).
   */
  public Iterator<FrontendEntity> iterator(final long aFirst, final long aCount) {
    try {
      return this.getObjectList().subList((int) aFirst, (int) (aFirst + aCount)).iterator();
    } catch (final Exception e) {
      // The table fails with the cause, not with a null iterator.
      throw new WicketRuntimeException(e);
    }
  }

  /**
   * end is exclusive, as with subList; on failure the stack trace is printed and null is returned.
   */
  public Collection<FrontendEntity> getData(final long start, final long end) {
    try {
      return this.getObjectList().subList((int) start, (int) end);
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Rows hold the entity object itself; the model returns it directly and ignores writes.
   */
  @Override
  public IModel<FrontendEntity> model(final FrontendEntity anObject) {
    return new WicketModel<FrontendEntity>() {

      private static final long serialVersionUID = 1L;

      @Override
      public FrontendEntity getObject() {
        return anObject;
      }

      @Override
      public void setObject(final FrontendEntity anObject) {
        // DO NOTHING
      }
    };
  }

  /**
   * Counts the same list the iterator pages through, so both agree; a failure gives 0.
   */
  public long size() {
    try {
      return Util.getCollectionLength(this.getObjectList());
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return 0l;
  }

  public long getFullSize() {
    return this.size();
  }

  /**
   * True when any listed editor has entities; this checks hasEntities, not the visible entities
   * that size counts.
   */
  public boolean hasData() {
    for (final String aType : this.entityNameList) {
      if (this.editorMap.get(aType).hasEntities()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike getObjectList, this takes all entities of each editor, not only the visible ones.
   */
  public ArrayList<FrontendEntity> getInitialObjectList() {
    final ArrayList<FrontendEntity> aNewObjectList = new ArrayList<FrontendEntity>();
    for (final String aType : this.entityNameList) {
      for (final FrontendEntity anObject : this.editorMap.get(aType).getEntities()) {
        aNewObjectList.add(anObject);
      }
    }
    return aNewObjectList;
  }

  public ArrayList<FrontendEntity> getObjectList() throws Exception {
    final ArrayList<FrontendEntity> aNewObjectList = new ArrayList<FrontendEntity>();
    for (final String aType : this.entityNameList) {
      for (final FrontendEntity anObject : this.editorMap.get(aType).getVisibleEntities()) {
        if (this.isSelected(anObject)) {
          aNewObjectList.add(anObject);
        }
      }
    }
    return aNewObjectList;
  }

  private boolean isSelected(final FrontendEntity anObject) throws Exception {
    if (this.editorMap.containsKey(anObject.getEntityName())) {
      return true;
    }
    return true;
  }
}
