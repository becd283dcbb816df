/*
 * Tree status cell holding an item's expand or collapse control together with its connector style.
 * The constructor adds a REDUCE image button wired to the item's reduce call when the item is
 * deployed, or a DEPLOY button wired to deploy when it is not. An item without children gets an
 * Empty component under "button" instead. getCssId walks the same child, deployed and level cases
 * to pick the style.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree.status;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.ITreeItem;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class TreeStatus3 extends Status
{
   private static final long serialVersionUID = 1L;

   private final ITreeItem item;

   public TreeStatus3(String aComponentId, ITreeItem anItem) throws Exception
   {
      super(aComponentId);
      this.item = anItem;

      if (item.hasChild())
      {
         WicketStage.getStage().getComponentProvider().addChild(this, new Empty("empty"));

         // The button is chosen once, in the constructor, from the deployed state at that moment;
         // getCssId instead reads the item's state again on every call.
         if (item.isDeployed())
         {
            WicketStage.getStage().getComponentProvider().addChild(this,
               WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.REDUCE,
               new WicketClickProcessor()
               {
                  private static final long serialVersionUID = 1L;

                  @Override
                  public void onClick(ArrayList<Component> aRefresh) throws Exception
                  {
                     // The click's refresh list is handed straight to the item, which does the
                     // collapsing.
                     item.reduce(aRefresh);
                  }
               }).buildComponent("button"));
         }
         else
         {
            WicketStage.getStage().getComponentProvider().addChild(this,
               WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DEPLOY,
               new WicketClickProcessor()
               {
                  private static final long serialVersionUID = 1L;

                  @Override
                  public void onClick(ArrayList<Component> aRefresh) throws Exception
                  {
                     // Expanding likewise passes the refresh list on to the item.
                     item.deploy(aRefresh);
                  }
               }).buildComponent("button"));
         }
      }
      else
      {
         WicketStage.getStage().getComponentProvider().addChild(this, new Empty("button"));
      }
   }

   @Override
   public String getCssId()
   {
      // Trace: a deployed parent at level 2 gives "treestatus_x_left_y_down", at level 0
      // "treestatus_y_down"; a collapsed parent at level 1 gives "treestatus_x_left"; a leaf at
      // level 1 gives "treestatus_x".
      if (item.hasChild())
      {
         if (item.isDeployed())
         {
            if (item.getLevel() > 0)
            {
               return "treestatus_x_left_y_down";
            }
            else
            {
               return "treestatus_y_down";
            }
         }
         else
         {
            if (item.getLevel() > 0)
            {
               return "treestatus_x_left";
            }
         }
      }
      else
      {
         if (item.getLevel() > 0)
         {
            return "treestatus_x";
         }
      }
      // Reached only by root-level items that are collapsed parents or leaves; the one-argument
      // constructor left cssId null, so the base returns "treestatus_empty".
      return super.getCssId();
   }
}
