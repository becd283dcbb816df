/*
 * Describes a pageable list that can be used as a Wicket component, reports its parent panel, can
 * be shown or hidden, and keeps a registry of components keyed by entity.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.list.IList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.util.registry.Registry;
import com.taldevia.util.registry.RegistryKey;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.navigation.paging.IPageable;

public interface IListComponent extends IPageable, IList {

  public WicketPanel getParentPanel();

  public Component getAsComponent();

  public Registry<EntityKey, Component> getComponentMap();

  public Component setVisible(boolean aVisible);

  /**
   * Identifies an entity by its name and id joined with an underscore, e.g. Order with id 7 gives
   * Order_7.
   */
  public class EntityKey extends RegistryKey {
    private final String key;

    public EntityKey(final FrontendEntity anObject) {
      this.key = anObject.getEntityName() + "_" + anObject.getEntityId();
    }

    @Override
    public String getSubKey() {
      return this.key;
    }
  }
}
