/*
 * Registers the generic view provider as Spring bean "viewProvider", typed for Wicket views, with
 * no added behavior.
 */
package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationui.view.ViewProvider;

import org.springframework.stereotype.Component;

@Component("viewProvider")
public class WicketViewProvider extends ViewProvider<IWicketView> {

  public WicketViewProvider() throws Exception {
    super();
  }

}
