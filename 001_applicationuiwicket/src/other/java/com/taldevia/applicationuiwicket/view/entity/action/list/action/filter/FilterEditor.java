/*
 * Shows or hides a per-field filter form for the list held by the given AbstractListPanel; all
 * filter state lives in that panel's form editor, and this panel only builds components and
 * switches their visibility. The show button turns filtering on in the editor, copies the
 * resulting flag into the view parameters under "filter-enabled", then calls enable to fill in and
 * display one FieldFilterPanel per filter entry. The hide button turns filtering off, copies the
 * flag the same way, then calls disable. The validate button runs the editor's filter and then its
 * sort, rebuilds the list panel and adds it to the refresh list so the ajax response repaints it.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.action.filter;

import com.taldevia.applicationfrontend.domain.filter.FieldFilter;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.orientation.UIOrientation;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ChildListProcessor;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

public class FilterEditor extends WicketPanel {

	public static final Logger logger = Util.getLogger(FilterEditor.class.getName());

	private static final long serialVersionUID = 1L;
	
	/**
	 * Source of the form, editor and view identifier; every button and both enable and disable
	 * rebuild this panel and add it to the refresh list.
	 */
	private final AbstractListPanel listPanel;

	/**
	 * Show and hide form a pair: enable and disable swap them, so exactly one of the two is
	 * visible after either call.
	 */
	private final org.apache.wicket.Component buttonFilterShow;
	private final org.apache.wicket.Component buttonFilterHide;

	/**
	 * Holds the per-field filter panels; enable empties and refills it, disable only empties it.
	 */
	private final ComponentList filterComponent;
	private final org.apache.wicket.Component buttonValidateFilter;

	public FilterEditor(String aComponentId, AbstractListPanel aListPanel) throws Exception {
		super(aComponentId);
		
		this.listPanel = aListPanel;
				
		this.filterComponent = WicketStage.getStage().getComponentProvider().buildEmptyContainer("filter", UIOrientation.VERTICAL);
		// The flag is read back from the editor after enableFilter rather than set to true, so the
		// view parameter matches whatever state the editor ends up in.
		this.buttonFilterShow = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.FILTER, "Filtrer", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().enableFilter();
			this.listPanel.getForm().getViewParameters().setBooleanPrimitive("filter-enabled", this.listPanel.getForm().getEditor().isFilterEnabled());
			this.enable(aRefresh);
		}).buildComponent("button-filter-show", null);
		this.buttonFilterHide = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.FILTER, "Annuler filtre", (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().disableFilter();
			this.listPanel.getForm().getViewParameters().setBooleanPrimitive("filter-enabled", this.listPanel.getForm().getEditor().isFilterEnabled());
			this.disable(aRefresh);
		}).buildComponent("button-filter-hide", null);
	    // Starts hidden because the panel starts in the closed state; the check at the end of the
	    // constructor opens it when the editor already has filtering on.
	    this.buttonFilterHide.setVisible(false);
		// Filter runs before sort, and the list panel is rebuilt only after both, so the repainted
		// list reflects the current filter values.
		this.buttonValidateFilter = (org.apache.wicket.Component)WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, null, ButtonKey.VALIDATE, (ClickProcessor & Serializable) (aRefresh) -> { 
			this.listPanel.getForm().getEditor().filter();
			this.listPanel.getForm().getEditor().sort();
			this.listPanel.buildPanel();
			aRefresh.add(this.listPanel);
		}).buildComponent("button-validate-filter", null);
		this.buttonValidateFilter.setVisible(false);
		  
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonFilterShow);;
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonFilterHide);; 
		WicketStage.getStage().getComponentProvider().addChild(this, this.filterComponent);; 
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonValidateFilter);
		
		// Restores the open state when the editor already has filtering on; null is passed because
		// there is no ajax request yet, and enable skips the refresh step for null.
		if (this.listPanel.getForm().getEditor().isFilterEnabled()) {
			this.enable(null);
		}

	}
	
	/**
	 * Public so other code can open the filter form; callers may pass null to skip adding the list
	 * panel to a refresh list.
	 */
	public void enable(List<org.apache.wicket.Component> aRefresh) {
		this.filterComponent.setVisible(true);
		this.buttonValidateFilter.setVisible(true);
		this.buttonFilterShow.setVisible(false);
		this.buttonFilterHide.setVisible(true);
		
		try {
			// Emptied first so that repeated calls rebuild the field panels rather than adding a
			// second set.
			this.filterComponent.clear();
			ListProcessor aListProcessor = this.listPanel.getForm().getEditor();
			String aViewIdentifier = this.listPanel.getForm().getViewIdentifier();
			String anEntityName = aListProcessor.getEntityName();
			// First pass: give each visible field a default filter only if the editor's filter has
			// none for it, so values already entered are kept; a field that ModelFieldChecker
			// reports as parent gets no entry when the processor is a ChildListProcessor.
			for (String aFieldName: WicketSession.getSession().getVisibleFieldNames(aViewIdentifier, anEntityName)) {
				CheckType aCheckType = FieldFilter.getDefaultCheckType(anEntityName, aFieldName);
				if (this.listPanel.getForm().getEditor().getFilter().getFilter(aFieldName) == null) {
					FieldFilter aFilterField = FieldFilter.createFilter(this.listPanel.getForm().getEditor().getEntityName(), aFieldName, aCheckType);
					if (ModelFieldChecker.isFieldParent(aFilterField.getModelField().getField())
						&&  aListProcessor instanceof ChildListProcessor) {
						continue;
					}	
					this.listPanel.getForm().getEditor().getFilter().setFilter(aFilterField);
				}
			}
			// Second pass walks every field name in the filter, not just the visible ones. For
			// example, with visible fields a and b and an existing entry for a, the first pass
			// adds b, and this loop then builds two panels.
			for (String aFieldName: this.listPanel.getForm().getEditor().getFilter().getFieldNames()) { 
				FieldFilter aFilterField = this.listPanel.getForm().getEditor().getFilter().getFilter(aFieldName);
				if (aFilterField != null) {
					CheckType aCheckType = FieldFilter.getDefaultCheckType(anEntityName, aFieldName);
					FieldFilterPanel aFilterFieldPanel = FieldFilterPanel.createComponent("filter-field", listPanel.getForm(), aFieldName, aCheckType, aFilterField);
					this.filterComponent.addComponent(aFilterFieldPanel);
				}
			}
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		if (aRefresh != null) {
			aRefresh.add(this.listPanel);
		}
	}
	
	/**
	 * Hides the form and drops its field panels; the filter entries stored in the editor are not
	 * touched here, so reopening shows the same values.
	 */
	private void disable(List<org.apache.wicket.Component> aRefresh) {
		this.filterComponent.setVisible(false);
		this.buttonValidateFilter.setVisible(false);
		this.buttonFilterShow.setVisible(true);
		this.buttonFilterHide.setVisible(false);
		
		try {
			this.filterComponent.clear();
			this.listPanel.buildPanel();
		} catch (Exception e) {
			Util.logError(logger, e);
		}
		aRefresh.add(this.listPanel);
	}
}
