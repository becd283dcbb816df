package com.taldevia.applicationuiwicket.view.entity;

import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.view.WicketView;

/**
 * Base class of the views of one entity name: lists and the display, edit, create and delete
 * forms. The editor holds what the view shows.
 */
public abstract class WicketEntityView extends WicketView {

  private static final long serialVersionUID = 1L;

  protected WicketEntityView() throws Exception {
    super();
  }

  protected WicketEntityView(final WicketViewParameters aViewParameters) throws Exception {
    super(aViewParameters);
  }

  public abstract EntityProcessor getEditor();

  public String getEntityName() {
    return this.getEditor().getEntityName();
  }
}
