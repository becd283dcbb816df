/*
 * Showcase view registered as "templateform" that lays out one sample of each kind of component
 * the stage's component provider builds, each preceded by a title, in a vertical container. Every
 * click processor does nothing, and every model reports null and discards what is set; the
 * dropdown's model is the exception and always reports "item2". Nothing the user enters is
 * therefore kept. The container is attached to the view partway through init and receives further
 * samples afterwards. The dropdown is attached directly to the view as "choice" rather than put
 * into the container.
 */
package com.taldevia.applicationuiwicket.view.fixed.home.unlogged;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.component.text.edition.ITextFieldValueConverter;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.Component;

@AnnotationView(identifier = UnloggedHomeTemplateForm.IDENTIFIER)
public class UnloggedHomeTemplateForm extends UnloggedHomeForm
{
   /**
    * The annotation registers the view under this identifier, so renaming it changes the key the
    * view is found by.
    */
   public static final String IDENTIFIER = "templateform";

   private static final long serialVersionUID = 1L;

   public UnloggedHomeTemplateForm() throws Exception
   {
      super();
   }

   @Override
   public void init() throws Exception
   {
      // Every sample goes into this list; each title reuses the id "title", and both sub-lists
      // reuse "item1" to "item3".
      ComponentList aContainer = WicketStage.getStage().getComponentProvider().buildEmptyContainer("componentcontainer", Orientation.VERTICAL);

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Component List Horizontal"));
      // Three plain text items laid out side by side; the next sub-list stacks the same three
      // texts vertically.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildContainer("componentlisthorizontal", Orientation.HORIZONTAL,
         Arrays.asList(new Component[]
         {
                  WicketStage.getStage().getComponentProvider().buildText("item1", "item 1"),
                  WicketStage.getStage().getComponentProvider().buildText("item2", "item 2"),
                  WicketStage.getStage().getComponentProvider().buildText("item3", "item 3") })));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Component List Vertical"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildContainer("componentlistvertical", Orientation.VERTICAL,
         Arrays.asList(new Component[]
         {
                  WicketStage.getStage().getComponentProvider().buildText("item1", "item 1"),
                  WicketStage.getStage().getComponentProvider().buildText("item2", "item 2"),
                  WicketStage.getStage().getComponentProvider().buildText("item3", "item 3") })));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Title"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Title"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Text"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildText("text", "Text"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "MiniText"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildMiniText("minitext", "Mini Text"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Link"));
      // A plain link whose click processor leaves the refresh list untouched, so nothing is
      // redrawn.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildLink("link", "Link", new WicketClickProcessor()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public void onClick(ArrayList<Component> aRefresh) throws Exception
         {
            // do nothing
         }
      }));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Interaction Button"));
      // The same EDIT interaction is built three times, as BUTTON, IMAGEBUTTON and LINK, each with
      // no position and turned into a component with id "interaction"; only the component type
      // differs.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, null, ButtonKey.EDIT,
         new WicketClickProcessor()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception
            {
               // do nothing
            }
         }).buildComponent("interaction"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Interaction Image Button"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.IMAGEBUTTON, null, ButtonKey.EDIT,
         new WicketClickProcessor()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception
            {
               // do nothing
            }
         }).buildComponent("interaction"));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Interaction Link"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.LINK, null, ButtonKey.EDIT,
         new WicketClickProcessor()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception
            {
               // do nothing
            }
         }).buildComponent("interaction"));

      // Only the "Dropdown" title goes into the list; the dropdown itself is added to the view
      // further down.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Dropdown"));

      // The container is attached here, before the dropdown and before the editor samples are
      // appended to it below.
      WicketStage.getStage().getComponentProvider().addChild(this, aContainer);

      // Dropdown over three fixed strings: the provider ignores its filter, and the third argument
      // is passed as null.
      WicketStage.getStage().getComponentProvider().addChild(this,
         WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector("choice", new IChoiceProvider<String>()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public List<? extends String> buildChoices(IChoiceFilter<String> aFilter) throws Exception
            {
               // A fresh fixed list is returned on every call, whatever filter arrives.
               return Arrays.asList(new String[]
               {"item1", "item2", "item3"});
            }
         }, null, new IChoiceDisplayer<String>()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public String getNoSelectionLabel() throws Exception
            {
               return null;
            }

            @Override
            public String getEmptyLabel() throws Exception
            {
               return "";
            }

            @Override
            public String getChoiceName(String aChoice) throws Exception
            {
               // Each string serves as both its shown name and its id, so "item2" is shown as
               // "item2" and submitted as "item2".
               return aChoice;
            }

            @Override
            public String getChoiceId(String aChoice) throws Exception
            {
               return aChoice;
            }

         }, new ObjectModel<String>()
         {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() throws Exception
            {
               // The model always reports "item2" as the current value, and setObject drops any
               // new choice, so what it reports never changes.
               return "item2";
            }

            @Override
            public void setObject(String aValue) throws Exception
            {

            }
         }, false));

      // These editors are added to the same container object that was attached to the view above.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Boolean"));
      // Boolean editor whose model reports null, meaning no value, and ignores edits.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditBoolean("editboolean", new ObjectModel<Boolean>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Boolean getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(Boolean aValue) throws Exception
         {
            // do nothing
         }
      }));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Date"));
      // The date, time and timestamp editors below all use Date models that report null and
      // discard what is set.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditDate("editdate", new ObjectModel<Date>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Date getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(Date aValue) throws Exception
         {
            // do nothing
         }
      }));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Time"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditTime("edittime", new ObjectModel<Date>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Date getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(Date aValue) throws Exception
         {
            // do nothing
         }
      }));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Timestamp"));
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditTimeStamp("edittimestamp", new ObjectModel<Date>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Date getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(Date aValue) throws Exception
         {
            // do nothing
         }
      }));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit String"));
      // String editor with a null-reporting model; 10 is passed to the provider as its last
      // argument, as for the password and number editors.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditString("editstring", new ObjectModel<String>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public String getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(String aValue) throws Exception
         {
            // do nothing
         }
      }, 10));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Password"));
      // Password editor built the same way, with its own id "editpassword".
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditPassword("editpassword", new ObjectModel<String>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public String getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(String aValue) throws Exception
         {
            // do nothing
         }
      }, 10));

      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("title", "Edit Number"));
      // Number editor whose model reports null and discards values.
      aContainer.addComponent(WicketStage.getStage().getComponentProvider().buildEditNumber("editnumber", new ObjectModel<Double>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Double getObject() throws Exception
         {
            return null;
         }

         @Override
         public void setObject(Double aValue) throws Exception
         {
            // do nothing
         }
      }, new ITextFieldValueConverter<Double>()
      {
         private static final long serialVersionUID = 1L;

         @Override
         public Double parse(String aValue, Locale aLocale) throws Exception
         {
            return null;
         }

         @Override
         public String format(Double aValue, Locale aLocale) throws Exception
         {
            return null;
         }
      }, 10));
   }
}
