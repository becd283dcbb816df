/*
 * Designer panel for reordering an entity's displayed fields and choosing a layout code, with both
 * choices stored in the session's user preferences. A show button reveals the field list and the
 * layout dropdown and swaps itself for a close button. Closing hides them again, reinitialises the
 * display form and refreshes its application form. buildFieldChoices refills one ColumnEditorItem
 * per field name, in session order, and each item calls it again after a move.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.display.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.orientation.UIOrientation;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationui.preferences.UserPreferences;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.DisplayEntityPanel;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class ColumnEditor extends WicketPanel {

	public static final Logger logger = Util.getLogger(ColumnEditor.class.getName());

	private static final long serialVersionUID = 1L;
	/**
	 * Owning panel: its form supplies the view identifier and entity name and is the refresh
	 * target.
	 */
	private final DisplayEntityPanel listPanel;
	private final String viewIdentifier;
	private final String entityName;

	/**
	 * Cached copy of the session field order, refilled by buildFieldChoices; ColumnEditorItem
	 * reads its size to decide whether to draw a down button.
	 */
	private final List<String> fieldNames = new ArrayList<>();
	private final Component buttonSortShow;
	private final Component buttonSortHide;

	private final ComponentList fieldChoices;
	private final DropdownChoiceSelector<String> fieldDesignSelector;

	public ColumnEditor(final String aComponentId, final DisplayEntityPanel aListPanel) throws Exception {
		super(aComponentId);
		this.listPanel = aListPanel;
		// Read once here, so the getters return these cached values, while the dropdown model
		// below re-reads them from the form on every access.
		this.viewIdentifier = this.listPanel.getForm().getViewIdentifier();
		this.entityName = this.listPanel.getForm().getEntityName();

		this.buttonSortShow = (Component) WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(
				InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY, "Columns",
				(ClickProcessor & Serializable) aRefresh -> this.enable(aRefresh)).buildComponent("button-sort-show",
						null);

		this.buttonSortHide = (Component) WicketStage.getStage().getComponentProvider()
				.buildInteractionWithLabel(InteractionComponentType.BUTTON, null, ButtonKey.DISPLAY, "Fermer",
						(ClickProcessor & Serializable) aRefresh -> this.disable(aRefresh))
				.buildComponent("button-sort-hide", null);
		// Only the show button starts visible; enable and disable swap the two.
		this.buttonSortHide.setVisible(false);

		this.fieldChoices = WicketStage.getStage().getComponentProvider().buildEmptyContainer("field-choices",
				UIOrientation.VERTICAL);
		// Must run after fieldChoices exists, since it clears and fills that container.
		this.buildFieldChoices();
		this.fieldChoices.setVisible(false);

		final UserPreferences userPreferences = WicketSession.getSession().getUserPreferences();
		// Six fixed layout codes, each used as both its choice id and its display name.
		this.fieldDesignSelector = WicketStage.getStage().getComponentProvider().buildDropdownChoiceSelector(
				"field-design", (IChoiceProvider<String> & Serializable) aFilter -> Arrays.asList("1C", "2C", "3C", "1R",
						"2R", "3R"),
				null, new IChoiceDisplayer<String>() {
					private static final long serialVersionUID = 1L;

					public String getEmptyLabel() throws Exception {
						return null;
					}

					@Override
					public String getNoSelectionLabel() throws Exception {
						return null;
					}

					@Override
					public String getChoiceId(final String aChoice) throws Exception {
						return aChoice;
					}

					@Override
					public String getChoiceName(final String aChoice) throws Exception {
						return aChoice;
					}
				}, null, new WicketModel<String>() {
					private static final long serialVersionUID = 1L;

					@Override
					public String getObject() {
						try {
							// "1C" is the default when no preference is stored, and it is also
							// returned if the lookup throws.
							return userPreferences.getModelPreferences().getFieldDesign(
									ColumnEditor.this.listPanel.getForm().getViewIdentifier(),
									ColumnEditor.this.listPanel.getForm().getEntityName(), "1C");
						} catch (final Exception exception) {
							exception.printStackTrace();
							return "1C";
						}
					}

					@Override
					public void setObject(final String aValue) {
						try {
							userPreferences.getModelPreferences().setFieldDesign(
									ColumnEditor.this.listPanel.getForm().getViewIdentifier(),
									ColumnEditor.this.listPanel.getForm().getEntityName(), aValue);
							// Each selection writes the preference, then pushes the whole
							// preferences object back to the session.
							WicketSession.getSession().updateUserPreferences(userPreferences);
						} catch (final Exception exception) {
							exception.printStackTrace();
						}
					}

				}, true);
		// The body is empty: OnChangeAjaxBehavior pushes each change into the model, so setObject
		// saves it without a form submit.
		this.fieldDesignSelector.add(new OnChangeAjaxBehavior() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(final AjaxRequestTarget aRefresh) {
			}
		});
		this.addOrReplace(this.fieldDesignSelector);
		this.fieldDesignSelector.setVisible(false);

		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSortShow);
		WicketStage.getStage().getComponentProvider().addChild(this, this.buttonSortHide);
		WicketStage.getStage().getComponentProvider().addChild(this, this.fieldChoices);
	}

	public String getViewIdentifier() {
		return this.viewIdentifier;
	}

	public String getEntityName() {
		return this.entityName;
	}

	public List<String> getFieldNames() {
		return this.fieldNames;
	}

	public void buildFieldChoices() throws Exception {

		// Both lists are cleared first, so repeated calls replace the rows instead of appending
		// duplicates.
		this.fieldChoices.clear();
		this.fieldNames.clear();
		this.fieldNames.addAll(WicketSession.getSession().getFieldNames(this.viewIdentifier, this.entityName));

		// Each item gets its position, so it can leave out buttons at the ends; with three fields,
		// item 0 has no up button and item 2 has no down button.
		for (int i = 0; i < this.fieldNames.size(); i++) {
			this.fieldChoices.addComponent(new ColumnEditorItem("field", this, this.fieldNames.get(i), i));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, this.fieldChoices);
	}

	/**
	 * Queues the whole list panel for refresh, so the new visibility of every child is rendered.
	 */
	private void enable(final List<Component> aRefresh) {
		this.fieldChoices.setVisible(true);
		this.fieldDesignSelector.setVisible(true);

		this.buttonSortShow.setVisible(false);
		this.buttonSortHide.setVisible(true);

		aRefresh.add(this.listPanel);
	}

	/**
	 * Reinitialises the form so a changed order or layout shows; if that fails, the error is
	 * logged and the refresh is still queued.
	 */
	private void disable(final List<Component> aRefresh) {
		this.fieldChoices.setVisible(false);
		this.fieldDesignSelector.setVisible(false);

		this.buttonSortShow.setVisible(true);
		this.buttonSortHide.setVisible(false);

		try {
			this.listPanel.getForm().init();
		} catch (final Exception exception) {
			Util.logError(logger, exception);
		}
		aRefresh.add(this.listPanel.getForm().getApplicationForm());
	}
}
