/*
 * Switches the list held by the given AbstractListPanel in and out of selection mode. The show
 * button turns selection on in the list's editor and reveals a "Select/Unselect all" title, a
 * select-all checkbox and a delete button; the hide button turns selection off and hides all
 * three. The checkbox model reads and writes the editor's select-all flag, and each change
 * rebuilds the list panel and repaints it. Delete asks the editor to delete the selection, then
 * rebuilds the list panel and repaints it. Each step that rebuilds the list logs a failure and
 * still queues the panel for refresh.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationuiwicket.component.checkbox.CheckboxPanel;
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
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;

public class SelectionEditor extends WicketPanel {

	public static final Logger logger = Util.getLogger(SelectionEditor.class.getName());

	private static final long serialVersionUID = 1L;
	
	private final AbstractListPanel listPanel;

	/**
	 * Show and hide are swapped by enable and disable, so exactly one of them is visible after
	 * either call.
	 */
	private final org.apache.wicket.Component buttonSelectShow;
	private final org.apache.wicket.Component buttonSelectHide;

	/**
	 * Title, select-all checkbox and delete button are visible together, and only while selection
	 * mode is on.
	 */
	private final org.apache.wicket.Component titleSelectAll;
	private final org.apache.wicket.Component buttonSelectAll;
	private final org.apache.wicket.Component buttonDelete;

	public SelectionEditor(String aComponentId, AbstractListPanel aListPanel) throws Exception {
		super(aComponentId);
		
		this.listPanel = aListPanel;
				
		// The editor is switched first so the rebuild in enable renders the list in selection
		// mode.
		this.buttonSelectShow = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SELECT, "Selectionner", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().enableSelection();
			this.enable(aRefresh);
		}).buildComponent("button-select-show", null);
		this.buttonSelectHide = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.SELECT, "Annuler selection", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().disableSelection();
			this.disable(aRefresh);
		}).buildComponent("button-select-hide", null);
	    this.buttonSelectHide.setVisible(false);

		// deleteSelected is called with null, then the panel is rebuilt so the list shown reflects
		// what the editor holds afterwards.
		this.buttonDelete = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, null, ButtonKey.DELETE, (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().deleteSelected(null);
			this.listPanel.buildPanel();
			aRefresh.add(this.listPanel);
		}).buildComponent("button-delete", null);
		this.buttonDelete.setVisible(false);

		this.titleSelectAll = WicketStage.getStage().getComponentProvider().buildTitle("title-select-all", "Select/Unselect all");
		this.titleSelectAll.setVisible(false);
		// The checkbox has no state of its own; its model delegates to the editor's select-all
		// flag.
		this.buttonSelectAll = new CheckboxPanel("button-select-all", new AjaxCheckBox("selector", new WicketModel<Boolean>() { 
			private static final long serialVersionUID = 1L;
			public Boolean getObject() { return SelectionEditor.this.listPanel.getForm().getEditor().isSelectionAll(); };
		    // A null value is stored as false: null gives false, TRUE gives true and FALSE gives
		    // false.
		    public void setObject(final Boolean aValue) { SelectionEditor.this.listPanel.getForm().getEditor().setSelectionAll(aValue != null && aValue);  }; 
		}) {

			private static final long serialVersionUID = 1L;

			// AjaxCheckBox calls this after the model is updated, so the rebuild already sees the
			// new select-all flag; a rebuild failure is logged and the panel is still repainted.
			public void onUpdate(AjaxRequestTarget aTarget) {
				try {
					SelectionEditor.this.listPanel.buildPanel();
				} catch (Exception e) {
					Util.logError(logger, e);
				}
				aTarget.add(SelectionEditor.this.listPanel);
			}
		});
		this.buttonSelectAll.setVisible(false);
			
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSelectShow);
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSelectHide);
		WicketStage.getStage().getComponentProvider().addChild(this, this.titleSelectAll);
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSelectAll);
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonDelete);
	}
	
	/**
	 * Reveals the three selection controls and rebuilds the list so it renders in selection mode.
	 */
	private void enable(List<org.apache.wicket.Component> aRefresh) {
		this.titleSelectAll.setVisible(true);
		this.buttonSelectAll.setVisible(true);
		this.buttonDelete.setVisible(true);
		this.buttonSelectShow.setVisible(false);
		this.buttonSelectHide.setVisible(true);
		try {
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		aRefresh.add(this.listPanel);
	}
	
	/**
	 * Reverses enable and rebuilds the list so it renders without selection controls.
	 */
	private void disable(List<org.apache.wicket.Component> aRefresh) {
		this.titleSelectAll.setVisible(false);
		this.buttonSelectAll.setVisible(false);
		this.buttonDelete.setVisible(false);
		this.buttonSelectShow.setVisible(true);
		this.buttonSelectHide.setVisible(false);		
		try {
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		aRefresh.add(this.listPanel);
	}

}
