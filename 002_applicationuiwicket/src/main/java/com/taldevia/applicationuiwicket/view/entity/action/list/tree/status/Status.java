/*
 * Tree status cell: a panel that is its own model, adds an "empty" image child when built and
 * exposes a CSS identifier, which subclasses replace with one derived from a tree item.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree.status;

import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import org.apache.wicket.model.IModel;

public class Status extends WicketPanel implements IModel<Status>
{
   private static final long serialVersionUID = 1L;

   private final String cssId;

   protected Status(String aComponentId)
   {
      this(aComponentId, null);
   }

   public Status(String aComponentId, String aCssId)
   {
      super(aComponentId);
      this.cssId = aCssId;

      WicketStage.getStage().getComponentProvider().addChild(this, new ImageDisplayer("empty", "empty", null, 25, 0, 0));
   }

   @Override
   public Status getObject()
   {
      return this;
   }

   /**
    * Values are ignored, so getObject keeps returning this panel.
    */
   @Override
   public void setObject(Status aStatus)
   {
      // do nothing
   }

   public String getCssId()
   {
      // A null or empty identifier, which the one-argument constructor always leaves, falls back
      // to "treestatus_empty".
      if (!Util.isEmptyOrNullString(cssId))
      {
         return cssId;
      }
      else
      {
         return "treestatus_empty";
      }
   }
}
