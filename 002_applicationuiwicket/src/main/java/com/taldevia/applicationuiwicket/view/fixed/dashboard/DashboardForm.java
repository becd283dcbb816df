package com.taldevia.applicationuiwicket.view.fixed.dashboard;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.view.WicketView;

/**
 * Dashboard view registered under "view.dashboard". It adds no components, does nothing on submit
 * and offers no interactions.
 */
@AnnotationView(identifier = "view.dashboard")
public class DashboardForm extends WicketView
{
   private static final long serialVersionUID = 1L;

   public DashboardForm() throws Exception
   {
      // nothing
   }

   @Override
   public void init() throws Exception
   {
      // nothing
   }

   @Override
   public void onSubmit() throws Exception
   {
      // nothing
   }

   @Override
   public void buildInteractionList()
   {
      // nothing
   }
}
