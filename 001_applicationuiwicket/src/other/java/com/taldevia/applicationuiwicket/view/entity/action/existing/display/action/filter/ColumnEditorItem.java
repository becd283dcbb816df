/*
 * One row of the column editor: the field's translated label plus up and down image buttons that
 * swap the field with its neighbour in the session field order. A button is built only where a
 * neighbour exists; otherwise an empty component fills the same id. Each click saves the new order
 * to user preferences, updates the session, rebuilds the editor's rows and queues the editor for
 * refresh.
 */
package com.taldevia.applicationuiwicket.view.entity.action.existing.display.action.filter;

import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.preferences.UserPreferences;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;

public class ColumnEditorItem extends WicketPanel {

	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(ColumnEditorItem.class.getName());

	private final ColumnEditor columnEditor;
	private final String fieldName;
	private final int index;

	public ColumnEditorItem(final String aComponentId, final ColumnEditor aColumnEditor, final String aFieldName,
			final int anIndex) throws Exception {
		super(aComponentId);

		this.columnEditor = aColumnEditor;
		this.fieldName = aFieldName;
		this.index = anIndex;

		final UserPreferences userPreferences = WicketSession.getSession().getUserPreferences();

		// Index 0 has no previous field, so it gets an empty "order-up" component.
		if (this.index > 0) {
			this.addOrReplace((Component) WicketStage.getStage().getComponentProvider().buildInteraction(
					InteractionComponentType.IMAGEBUTTON, null, ButtonKey.UP,
					(ClickProcessor & Serializable) aRefresh -> {

						// The current order is read again at click time, and the field is found by
						// name rather than by the stored index. Example: with [a,b,c], clicking up
						// on c finds index 2 and gives [a,c,b].
						final List<String> aFieldNames = WicketSession.getSession()
								.getFieldNames(this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName());
						final int index = aFieldNames.indexOf(this.fieldName);
						final String previousField = aFieldNames.get(index - 1);
						aFieldNames.set(index, previousField);
						aFieldNames.set(index - 1, this.fieldName);

						userPreferences.getModelPreferences().setOrder(this.columnEditor.getViewIdentifier(),
								this.columnEditor.getEntityName(), aFieldNames);

						WicketSession.getSession().updateUserPreferences(userPreferences);

						try {
							// The rows must be rebuilt because each one fixed its buttons from its
							// index at construction.
							columnEditor.buildFieldChoices();
						} catch (final Exception exception) {
							Util.logError(logger, exception);
						}
						aRefresh.add(columnEditor);
					}).buildComponent("order-up", null));
		} else {
			this.addOrReplace(WicketStage.getStage().getComponentProvider().buildEmpty("order-up"));
		}

		// The last index gets an empty "order-down"; this reads the editor's cached list, which
		// buildFieldChoices fills before it creates the rows.
		if (this.index < this.columnEditor.getFieldNames().size() - 1) {
			this.addOrReplace((Component) WicketStage.getStage().getComponentProvider().buildInteraction(
					InteractionComponentType.IMAGEBUTTON, null, ButtonKey.DOWN,
					(ClickProcessor & Serializable) aRefresh -> {

						final List<String> aFieldNames = WicketSession.getSession()
								.getFieldNames(this.columnEditor.getViewIdentifier(), this.columnEditor.getEntityName());
						// Example: with [a,b,c], clicking down on a finds index 0 and gives
						// [b,a,c].
						final int index = aFieldNames.indexOf(this.fieldName);
						final String nextField = aFieldNames.get(index + 1);
						aFieldNames.set(index, nextField);
						aFieldNames.set(index + 1, this.fieldName);

						userPreferences.getModelPreferences().setOrder(this.columnEditor.getViewIdentifier(),
								this.columnEditor.getEntityName(), aFieldNames);

						WicketSession.getSession().updateUserPreferences(userPreferences);
						try {
							columnEditor.buildFieldChoices();
						} catch (final Exception exception) {
							Util.logError(logger, exception);
						}
						aRefresh.add(columnEditor);
					}).buildComponent("order-down", null));
		} else {
			this.addOrReplace(WicketStage.getStage().getComponentProvider().buildEmpty("order-down"));
		}

		// The label is looked up by session language, entity name and raw field name.
		this.addOrReplace(WicketStage.getStage().getComponentProvider().buildTitle("field-name", WicketStage.getStage()
				.getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(),
						this.columnEditor.getEntityName(), aFieldName)));
	}
}
