package com.taldevia.applicationuiwicket.view.entity.action.list.table.edit;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.interaction.WicketInteractionSubmitButton;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * List form that edits the values of one field on every row of the table it is opened from, in a
 * TableEditPanel. It works on the editor of that table, so it shows the same rows.
 */
public class TableEditForm extends AbstractListForm
{
	private static final long serialVersionUID = 1L;

	private final String fieldName;

	public TableEditForm(ListProcessor anEditor, String aFieldName) throws Exception
	{
		super(anEditor);
		fieldName = aFieldName;
	}

	/**
	 * The field whose column holds the edit views.
	 */
	public String getFieldName()
	{
		return fieldName;
	}

	@Override
	protected TableEditPanel createComponent(String aComponentId) throws Exception
	{
		return new TableEditPanel(aComponentId, this);
	}

	/**
	 * The edit views have written their input into the rows before this runs; a value that does
	 * not parse stops the submit before it, so nothing is saved.
	 */
	@Override
	public void onSubmit() throws Exception
	{
		getEditor().validate();
	}

	/**
	 * Back returns without saving; Save submits the form, which saves the rows, then goes back.
	 */
	@Override
	public void buildInteractionList() throws Exception
	{
		addInteraction(WicketStage.getStage().getComponentProvider().buildInteraction(InteractionComponentType.BUTTON, InteractionPosition.FORM_TOP, ButtonKey.BACK, new WicketClickProcessor()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception
			{
				back(aRefresh);
			}
		}));
		addInteraction(new WicketInteractionSubmitButton(this, ButtonKey.SAVE, InteractionPosition.FORM_TOP, new WicketClickProcessor()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(ArrayList<Component> aRefresh) throws Exception
			{
				back(aRefresh);
			}
		}));
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anObject) throws Exception
	{
		return new MagnetView(aComponentId, this, anObject, Orientation.HORIZONTAL);
	}
}
