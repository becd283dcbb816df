package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;
import com.taldevia.applicationuiwicket.view.IWicketView;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * A view that lists the entities of one entity name in a list panel, with a filter and a sort.
 */
public interface IEntityListView extends IWicketView {

  public String getEntityName();

  public ListProcessor getEditor();

  public AbstractListPanel getListPanel();

  public boolean isSortable();

  /**
   * Sorts on the field, or flips the direction when the list is already sorted on it.
   */
  public void sort(ArrayList<Component> aRefresh, String aFieldName) throws Exception;

  /**
   * Reloads the entities and rebuilds the list.
   */
  public void refresh(ArrayList<Component> aRefresh) throws Exception;

  /**
   * Shows the filter when it is hidden, hides it otherwise.
   */
  public void showFilter(ArrayList<Component> aRefresh) throws Exception;

  /**
   * The title and actions of one entity, as list, grid and tree items show it.
   */
  public Component createMagnet(String aComponentId, FrontendEntity anObject) throws Exception;
}
