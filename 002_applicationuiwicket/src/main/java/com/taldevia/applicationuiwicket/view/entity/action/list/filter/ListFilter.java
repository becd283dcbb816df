/*
 * Builds the filter panel for one field of an entity list view. It shows the field's translated
 * name, a drop-down of the comparisons allowed for that field's data type, an add button and a
 * vertical list of filter rows. The drop-down writes into selectedCheckType, and the add button
 * reads it to create a FieldFilterPanel. That panel's filter is also registered with the form
 * editor's filter, and removeFilter undoes both steps.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter;

import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.util.checker.CheckType;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class ListFilter extends WicketPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * List view that owns this panel. It supplies the entity name, the editor whose filter
	 * collects the field filters, and the view parameters that child rows read.
	 */
	private final IEntityListView form;
	
	private final String fieldName;
	
	/**
	 * Holds the FieldFilterPanels created by the add button. The add and remove paths keep it in
	 * step with the editor's filter.
	 */
	private final ComponentList filterPanelList;
	
	/**
	 * Comparison picked in the drop-down. It is null until the user picks one and is read when the
	 * add button is clicked.
	 */
	private CheckType selectedCheckType = null;
	
	public ListFilter(final String aComponentId, final IEntityListView aForm, final String aFieldName) throws Exception {
		super(aComponentId);
		this.form = aForm;
		this.fieldName = aFieldName;
		this.filterPanelList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("filter-field-list", Orientation.VERTICAL);
		this.init();
	}
	
	public IEntityListView getForm() {
		return this.form;
	}
	
	private void init() throws Exception {
		// Attaches the empty filter list before the other children. The argument is null because
		// no click is being handled during construction.
		this.refreshFilters(null);
		WicketStage.getStage().getComponentProvider().addChild(
			this,
			WicketStage.getStage().getComponentProvider().buildTitle("field-name", 
				WicketStage.getStage().getLabelProvider().getFieldName(
					WicketSession.getSession().getLanguage(), 
					this.form.getEntityName(), 
					this.fieldName
				)
			)
		);
		// Field metadata used by the choice provider below to decide which comparisons the
		// drop-down offers.
		final FrontEndModelField aField = FrontEndModel.getInstance().getField(this.form.getEntityName(), this.fieldName);
		final IChoiceProvider<CheckType> aProvider = new IChoiceProvider<CheckType>() {

			private static final long serialVersionUID = 1L;

			@Override
			public ArrayList<CheckType> buildChoices(final IChoiceFilter<CheckType> aFilter) throws Exception {
				final ArrayList<CheckType> aValues = new ArrayList<>();
				for (final CheckType aValue : CheckType.values()) {
					if (ModelFieldChecker.isFieldEnum(aField.getField())) {
						if (aValue.isAllowedType(DataType.ENUM)) {
							aValues.add(aValue);
						}
					}
					else if (ModelFieldChecker.isFieldRelation(aField.getField())) {
						final ModelFieldRelation aFieldRelation = (ModelFieldRelation) aField.getField();
						if (ModelFieldChecker.isFieldParent(aFieldRelation)) {
							if (aValue.isAllowedType(DataType.TEXT)) {
								aValues.add(aValue);
							}
						}
						else 
						if (ModelFieldChecker.isFieldForeign(aFieldRelation)) {
							if (aValue.isAllowedType(DataType.TEXT)) {
								aValues.add(aValue);
							}
						}
					}
					else 
					if (ModelFieldChecker.isFieldTyped(aField.getField())) {
						final ModelFieldTyped aFieldTyped = (ModelFieldTyped) aField.getField();
						if (aValue.isAllowedType(aFieldTyped.getType())) {
							aValues.add(aValue);
						}
					}
				}
				return aValues;
			}
		};
		// Both the label and the id of a choice are its enum constant name. The no-selection and
		// empty states share the same placeholder.
		final IChoiceDisplayer<CheckType> aDisplayer = new IChoiceDisplayer<CheckType>() {

			private static final long serialVersionUID = 1L;

			@Override
			public String getNoSelectionLabel() throws Exception {
				return "----";
			}

			@Override
			public String getEmptyLabel() throws Exception {
				return "----";
			}

			@Override
			public String getChoiceName(final CheckType aChoice) throws Exception {
				return aChoice.name();
			}

			@Override
			public String getChoiceId(final CheckType aChoice) throws Exception {
				return aChoice.name();
			}
			
		};
		// Binds the drop-down to selectedCheckType, so the add button sees the latest selection.
		WicketStage.getStage().getComponentProvider().addChild(
			this, 
			WicketStage.getStage().getComponentProvider().buildDropDownChoiceSelector("selector", aProvider, null, aDisplayer, new ObjectModel<CheckType>() {

				private static final long serialVersionUID = 1L;

				@Override
				public CheckType getObject() throws Exception {
					return ListFilter.this.selectedCheckType;
				}

				@Override
				public void setObject(final CheckType aValue) throws Exception {
					ListFilter.this.selectedCheckType = aValue;
				}
				
			}, true)
		);
		WicketStage.getStage().getComponentProvider().addChild(
			this,
			WicketStage.getStage().getComponentProvider().buildInteraction(
				InteractionComponentType.IMAGEBUTTON, 
				null, 
				ButtonKey.ADD, 
				new WicketClickProcessor() {

					private static final long serialVersionUID = 1L;

					@Override
					public void onClick(final ArrayList<Component> aRefresh) throws Exception {
						final FieldFilterPanel aFilterField = FieldFilterPanel.createComponent("filter-field", ListFilter.this, ListFilter.this.fieldName, ListFilter.this.selectedCheckType);
						ListFilter.this.filterPanelList.addComponent(aFilterField);
						ListFilter.this.getForm().getEditor().getFilter().addFilter(aFilterField.getFieldFilter());
						ListFilter.this.refreshFilters(aRefresh);
					}
					
				}
			).buildComponent("button-add")
		);
	}
	
	/**
	 * Reverses the add path: drops the row from the list, unregisters its filter, then queues the
	 * list for re-rendering.
	 */
	public void removeFilter(final ArrayList<Component> aRefresh, final FieldFilterPanel aFilterField) throws Exception {
		this.filterPanelList.removeComponent(aFilterField);
		this.getForm().getEditor().getFilter().removeFilter(aFilterField.getFieldFilter());
		this.refreshFilters(aRefresh);
	}
	
	/**
	 * Attaches the list to this panel on every call. Only a non-null aRefresh also schedules the
	 * list for re-rendering.
	 */
	public void refreshFilters(final ArrayList<Component> aRefresh) {
		WicketStage.getStage().getComponentProvider().addChild(this, this.filterPanelList);
		if (aRefresh != null) {
			aRefresh.add(this.filterPanelList);
		}
	}

}
