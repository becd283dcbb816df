/*
 * Chooses the connector style for a tree item: items below the root level get a rightward
 * connector, ending upward for the last sibling, while root items keep the base "treestatus_empty"
 * style.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree.status;

import com.taldevia.applicationuiwicket.view.entity.action.list.tree.ITreeItem;

public class TreeStatus1 extends Status
{
   private static final long serialVersionUID = 1L;

   private final ITreeItem item;

   public TreeStatus1(String aComponentId, ITreeItem anItem)
   {
      super(aComponentId);
      this.item = anItem;
   }

   @Override
   public String getCssId()
   {
      if (item.getLevel() > 0)
      {
         if (item.isLast())
         {
            return "treestatus_x_right_y_up";
         }
         return "treestatus_x_right_y";
      }
      else
      {
         return super.getCssId();
      }
   }
}
