package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.util.Util;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.markup.html.navigation.paging.AjaxPagingNavigator;

/**
 * Panel of a list view: the filter ("filter", one ListFilter block per visible field, hidden at
 * first), the list component the subclass builds, and the page links of that component
 * ("navigator"). Rows come from the data provider over the form's editor.
 */
public abstract class AbstractListPanel extends WicketPanel {

  private static final long serialVersionUID = 1L;
  private final IEntityListView form;
  private final DataProvider provider;
  private final ComponentList filterComponent;
  private IListComponent component = null;

  /**
   * Subclasses call init() once their own fields are set.
   */
  protected AbstractListPanel(final String aComponentId, final IEntityListView aForm) throws Exception {
    super(aComponentId);
    this.form = aForm;
    this.provider = new DataProvider(aForm.getEditor());
    this.filterComponent = WicketStage.getStage().getComponentProvider().buildEmptyContainer("filter", Orientation.VERTICAL);
    final List<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(aForm.getEditor().getEntityName());
    if (!Util.isEmptyOrNullCollection(aFieldNameList)) {
      for (final String aFieldName : aFieldNameList) {
        this.filterComponent.addComponent(new ListFilter("filter", aForm, aFieldName));
      }
    }
    this.filterComponent.setVisible(false);
    WicketStage.getStage().getComponentProvider().addChild(this, this.filterComponent);
  }

  public IEntityListView getForm() {
    return this.form;
  }

  public IListComponent getComponent() {
    return this.component;
  }

  public DataProvider getProvider() {
    return this.provider;
  }

  public Component getFilterComponent() {
    return this.filterComponent;
  }

  public void showFilter() {
    this.filterComponent.setVisible(true);
  }

  public void hideFilter() {
    this.filterComponent.setVisible(false);
  }

  protected abstract IListComponent createComponent() throws Exception;

  /**
   * Builds a new list component and its page links in place of the former ones; the filter is
   * kept.
   */
  public void init() throws Exception {
    this.component = this.createComponent();
    WicketStage.getStage().getComponentProvider().addChild(this, this.component.getAsComponent());
    WicketStage.getStage().getComponentProvider().addChild(this, new AjaxPagingNavigator("navigator", this.component));
  }
}
