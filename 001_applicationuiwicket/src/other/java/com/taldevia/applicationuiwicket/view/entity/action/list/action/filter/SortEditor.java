/*
 * Builds a collapsible sort control for a list panel. A show button reveals two dropdowns, one for
 * the field to sort on and one for ascending or descending order, and a hide button hides them
 * again. Each dropdown reads its current value from the list form's editor. On a non-null choice
 * it stores the value in the user preferences for the form's view and entity, sends those
 * preferences to the session, and re-sorts through the editor. An Ajax change behaviour on each
 * selector then has a table display panel refresh its column headers and adds them to the
 * response.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.preferences.UserPreferences;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.component.selection.DropdownPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayPanel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class SortEditor extends WicketPanel
{
  public static final Logger logger = Util.getLogger(SortEditor.class.getName());
  
	private static final long serialVersionUID = 1L;
	
	private final AbstractListPanel listPanel;
	
	private final Component buttonSortShow;
	private final Component buttonSortHide;
	
	private final Component fieldChoice;
	private final Component ascendingChoice;
	
	public SortEditor(String aComponentId, AbstractListPanel aListPanel) throws Exception
	{
		super(aComponentId);
		
		listPanel = aListPanel;
		
		// Both buttons share ButtonKey.SORT and differ only in label, component id and click
		// handler. The intersection cast makes each lambda serializable, which Wicket needs for
		// anything held by a component.
		buttonSortShow = WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SORT, "Trier", 
			(ClickProcessor & Serializable) (List<Component> aRefresh) -> enable(aRefresh)).buildComponent("button-sort-show", null);
		
		buttonSortHide = WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SORT, "Fermer", 
			(ClickProcessor & Serializable) (List<Component> aRefresh) -> disable(aRefresh)).buildComponent("button-sort-hide", null);
		// The hide button starts hidden, so at first only the show button appears; enable and
		// disable swap the two.
		buttonSortHide.setVisible(false);
		
		// This one preferences object is captured by both models below. Each selection changes it
		// in place and then hands it back through updateUserPreferences.
		UserPreferences userPreferences = WicketSession.getSession().getUserPreferences();
		
		fieldChoice = new DropdownPanel("field-choice",  WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector("selector", 
			(IChoiceProvider<String> & Serializable ) aFilter -> 
			{
				// The choices are rebuilt on every provider call from the session's visible fields
				// for this view and entity. They are copied into a new list so the insertion below
				// does not alter the session's collection.
				List<String> aFieldNames = new ArrayList<>( WicketSession.getSession().getVisibleFieldNames(listPanel.getForm().getViewIdentifier(), listPanel.getForm().getEntityName()) );
				// For example, visible fields [name, price] give the choices [creationDate, name,
				// price].
				aFieldNames.add(0, "creationDate");
				return aFieldNames;
			}, null,
			new IChoiceDisplayer<String>()
			{
				private static final long serialVersionUID = 1L;

				@Override
				public String getNoSelectionLabel() throws Exception
				{
					return null;
				}

				public String getEmptyLabel() throws Exception
				{
					return null;
				}

				@Override
				public String getChoiceName(String aChoice) throws Exception
				{
					// Only the shown label is translated, in the session language; the id stays
					// the raw field name, so the posted value is the field name itself.
					return WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), listPanel.getForm().getEntityName(), aChoice);
				}

				@Override
				public String getChoiceId(String aChoice) throws Exception
				{
					return aChoice;
				}
			  
			}, null,
			new ObjectModel<String>()
			{
			  private static final long serialVersionUID = 1L;

			  @Override
			  public String getObject() throws Exception
			  {
			    // The selection is read live from the editor, so the dropdown shows the editor's
			    // current sort rather than the stored preference.
			    return listPanel.getForm().getEditor().getSortedFieldName();
			  }
			  
			  @Override
			  public void setObject(String aValue) throws Exception
			  {
			    // A null value means no selection and is ignored, leaving preferences and sort as
			    // they were.
			    if (aValue != null)
			    {
			      userPreferences.getModelPreferences().setSortFieldName(listPanel.getForm().getViewIdentifier(), listPanel.getForm().getEntityName(), aValue);
			      
			      WicketSession.getSession().updateUserPreferences(userPreferences);
			      
	          // Preferences are saved before sorting, so a sort that throws still leaves the new
	          // field stored.
	          listPanel.getForm().getEditor().sort(aValue);
			    }
			  }
			}, true
		));
		((DropdownPanel) fieldChoice).getSelector().add(new OnChangeAjaxBehavior(){

      private static final long serialVersionUID = 1L;

      @Override
      protected void onUpdate(AjaxRequestTarget aRefresh)
      {
        try
        {
          List<Component> aComponentList = new ArrayList<Component>();

          // Only a TableDisplayPanel has column headers to redraw; for any other list panel
          // nothing is added to the Ajax target.
          if (listPanel instanceof TableDisplayPanel)
          {
            ((TableDisplayPanel) listPanel).getComponent().refreshColumnHeaders(aComponentList);
            
            // refreshColumnHeaders fills the list, and each returned component is added so the
            // response redraws it.
            for (Component aComponent : aComponentList) aRefresh.add(aComponent);
          }
        }
        catch (Exception e)
        {
          // Errors are logged rather than rethrown, so the Ajax request still completes.
          Util.logError(logger, e);
        }
      }
      
		});
		// Stays hidden until the show button calls enable.
		fieldChoice.setVisible(false);
		
		ascendingChoice = new DropdownPanel("ascending-choice",  WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector("selector", 
		(IChoiceProvider<Boolean> & Serializable ) aFilter -> 
		{
			List<Boolean> values = new ArrayList<Boolean>();

			// There are exactly two options, with TRUE first, so ascending is listed first.
			values.add(Boolean.TRUE);
			values.add(Boolean.FALSE);
			
			return values;
		}, null,
		new IChoiceDisplayer<Boolean>()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception
			{
				return null;
			}

			public String getEmptyLabel() throws Exception
			{
				return null;
			}

			@Override
			public String getChoiceName(Boolean aChoice) throws Exception
			{
			  // Labels are fixed English strings and do not go through the label provider as the
			  // field names do.
			  if (aChoice)
			  {
			    return "Ascending";
			  }
			  else
			  {
			    return "Descending";
			  }
			}

			@Override
			public String getChoiceId(Boolean aChoice) throws Exception
			{
				// The id is the option alone, so a page not drawn again since the last change still
				// sends an id that is found.
				return String.valueOf(aChoice);
			}
		  
		}, null,
		new ObjectModel<Boolean>()
		{
		  private static final long serialVersionUID = 1L;

		  @Override
		  public Boolean getObject() throws Exception
		  {
		    return listPanel.getForm().getEditor().isSortedAscending();
		  }
		  
		  @Override
		  public void setObject(Boolean aValue) throws Exception
		  {
		    if (aValue != null)
		    {
		      userPreferences.getModelPreferences().setSortAscending(listPanel.getForm().getViewIdentifier(), listPanel.getForm().getEntityName(), aValue);
		      
		      WicketSession.getSession().updateUserPreferences(userPreferences);
		      
          // The field name is read again from the editor, so a direction change keeps the current
          // field; sorted on price, choosing FALSE calls sort("price", false).
          listPanel.getForm().getEditor().sort(listPanel.getForm().getEditor().getSortedFieldName(), aValue);
		    }
		  }
		}, true
		));
		((DropdownPanel) ascendingChoice).getSelector().add(new OnChangeAjaxBehavior(){

      private static final long serialVersionUID = 1L;

      @Override
      protected void onUpdate(AjaxRequestTarget aRefresh)
      {
        try
        {
          List<Component> aComponentList = new ArrayList<Component>();

          if (listPanel instanceof TableDisplayPanel)
          {
            ((TableDisplayPanel) listPanel).getComponent().refreshColumnHeaders(aComponentList);
            
            for (Component aComponent : aComponentList) aRefresh.add(aComponent);
          }
        }
        catch (Exception e)
        {
          Util.logError(logger, e);
        }
      }
		});
		ascendingChoice.setVisible(false);
		
		WicketStage.getStage().getComponentProvider().addChild(this, buttonSortShow);
    WicketStage.getStage().getComponentProvider().addChild(this, buttonSortHide);
		WicketStage.getStage().getComponentProvider().addChild(this, fieldChoice);
		WicketStage.getStage().getComponentProvider().addChild(this, ascendingChoice);
	}
	
	private void enable(List<Component> aRefresh)
	{
		fieldChoice.setVisible(true);
		ascendingChoice.setVisible(true);
		
		buttonSortShow.setVisible(false);
		buttonSortHide.setVisible(true);

		// A visibility change shows in the browser only when a redrawn component contains it. The
		// list panel, not this editor alone, is the component put on the refresh list.
		aRefresh.add(SortEditor.this.listPanel);
	}
	
	/**
	 * Mirrors enable: hides both dropdowns, brings back the show button and hides the close
	 * button.
	 */
	private void disable(List<Component> aRefresh)
	{
		fieldChoice.setVisible(false);
		ascendingChoice.setVisible(false);
		
		buttonSortShow.setVisible(true);
		buttonSortHide.setVisible(false);
		
		aRefresh.add(SortEditor.this.listPanel);
	}
}
