package com.taldevia.applicationuiwicket.view.fixed.dashboard;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard view registered under "view.dashboard": a grid with one button per root entity the user
 * is allowed, each opening that entity's list. It does nothing on submit and offers no
 * interactions.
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
      List<String> anEntityNames = new ArrayList<String>();
      for (String anEntityName : FrontEndModel.getInstance().getModel().getRootEntityNames())
      {
         if (FrontEndModel.getInstance().getModel().getEntity(anEntityName).isAllowed(WicketSession.getSession().isAdmin()))
         {
            anEntityNames.add(anEntityName);
         }
      }
      WicketStage.getStage().getComponentProvider().addChild(this, new DashboardGridComponent("grid", this, anEntityNames));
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
