/*
 * Shows or hides a single search input for the list held by the given AbstractListPanel. The show
 * button turns search on in the list's editor and reveals the input and a validate button; the
 * hide button turns it off and hides them again. The input's model reads and writes the editor's
 * search token directly, and an OnChangeAjaxBehavior sends each change to the server, so the token
 * is current before validate is clicked. Validate runs the editor's filter and then its sort,
 * rebuilds the list panel and queues it for repaint.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class SearchEditor extends WicketPanel {

	public static final Logger logger = Util.getLogger(SearchEditor.class.getName());

	private static final long serialVersionUID = 1L;
	
	private final AbstractListPanel listPanel;

	/**
	 * Show and hide are swapped by enable and disable, so exactly one of them is visible after
	 * either call.
	 */
	private final org.apache.wicket.Component buttonSearchShow;
	private final org.apache.wicket.Component buttonSearchHide;

	private final org.apache.wicket.Component buttonValidateSearch;
	/**
	 * Text input bound to the editor's search token; visible only while search is enabled.
	 */
	private final org.apache.wicket.Component inputSearch;

	public SearchEditor(String aComponentId, AbstractListPanel aListPanel) throws Exception {
		super(aComponentId);
		
		this.listPanel = aListPanel;
				
		// The editor is switched on before enable rebuilds the list panel, so the rebuild sees
		// search as active.
		this.buttonSearchShow = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SEARCH, "Chercher", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().enableSearch();
			this.enable(aRefresh);
		}).buildComponent("button-search-show", null);
		this.buttonSearchHide = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SEARCH, "Annuler recherche", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().disableSearch();
			this.disable(aRefresh);
		}).buildComponent("button-search-hide", null);
	    this.buttonSearchHide.setVisible(false);
	    
	    // The model keeps no copy of its own: reads return the editor's current token, and a
	    // failure while writing one is logged instead of propagated to the ajax request.
	    this.inputSearch = WicketStage.getStage().getComponentProvider().buildEditString("search-input", new WicketModel<String>() { 
			private static final long serialVersionUID = 1L;
			public String getObject() { return SearchEditor.this.listPanel.getForm().getEditor().getSearchToken(); };
		    public void setObject(final String aValue) { try { SearchEditor.this.listPanel.getForm().getEditor().setSearchToken(aValue); } catch (Exception e) { Util.logError(logger, e); } }; 
		}, 30);
		// The behavior posts the input on each change and updates the model before onUpdate runs,
		// so the token reaches the editor without a form submit.
		this.inputSearch.add(new OnChangeAjaxBehavior() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				// Only pushes the typed value into the model; nothing to refresh.
			}
			
		});
		this.inputSearch.setVisible(false);
		// Same step order as the filter validate button: filter, then sort, then rebuild and
		// refresh.
		this.buttonValidateSearch = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, null, ButtonKey.VALIDATE, (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().filter();
			this.listPanel.getForm().getEditor().sort();
			this.listPanel.buildPanel();
			aRefresh.add(this.listPanel);
		}).buildComponent("button-validate-search", null);
		this.buttonValidateSearch.setVisible(false);
		  
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSearchShow);;
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSearchHide);;
		WicketStage.getStage().getComponentProvider().addChild(this, this.inputSearch);
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonValidateSearch);	
	}
						
	/**
	 * Unlike FilterEditor.enable this is private and is reached only from the show button, so the
	 * refresh list is always supplied.
	 */
	private void enable(List<org.apache.wicket.Component> aRefresh) {
		this.inputSearch.setVisible(true);
		this.buttonValidateSearch.setVisible(true);
		this.buttonSearchShow.setVisible(false);
		this.buttonSearchHide.setVisible(true);
		try {
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		aRefresh.add(this.listPanel);
	}
	
	/**
	 * Hides the input and validate button; the search token kept in the editor is not cleared
	 * here.
	 */
	private void disable(List<org.apache.wicket.Component> aRefresh) {
		this.inputSearch.setVisible(false);
		this.buttonValidateSearch.setVisible(false);
		this.buttonSearchShow.setVisible(true);
		this.buttonSearchHide.setVisible(false);		
		try {
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		aRefresh.add(this.listPanel);
	}

}
