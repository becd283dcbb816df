package com.taldevia.applicationuiwicket.view.entity.action.list.table.display;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.button.AddButtonManager;
import com.taldevia.applicationuiwicket.component.magnet.MagnetView;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.edit.TableEditForm;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * List form that shows entities in a TableDisplayPanel: the default list, and every child list.
 */
public class TableDisplayForm extends AbstractListForm
{
	private static final long serialVersionUID = 1L;

	public TableDisplayForm(WicketViewParameters aViewParameters) throws Exception
	{
		super(aViewParameters);
	}

	@Override
	public TableDisplayPanel getListPanel()
	{
		// createComponent always builds a TableDisplayPanel.
		return (TableDisplayPanel) super.getListPanel();
	}

	@Override
	protected TableDisplayPanel createComponent(String aComponentId) throws Exception
	{
		return new TableDisplayPanel(aComponentId, this);
	}

	@Override
	public void sort(ArrayList<Component> aRefresh, String aFieldName) throws Exception
	{
		// The base sort runs first, so the headers are rebuilt from the new sort state.
		super.sort(aRefresh, aFieldName);
		getListPanel().getComponent().refreshColumnHeaders(aRefresh);
	}

	/**
	 * Opens the table-edit screen on the rows of this table, the field's column in edit views.
	 */
	public void edit(ArrayList<Component> aRefresh, String aFieldName) throws Exception
	{
		getViewNavigator().navigateToDestination(new TableEditForm(getEditor(), aFieldName));
	}

	/**
	 * A child list has no workflow view of its own: its Add button creates the item under the
	 * parent.
	 */
	@Override
	public void buildInteractionList() throws Exception
	{
		super.buildInteractionList();
		AddButtonManager.addAddButton(this);
	}

	@Override
	public MagnetView createMagnet(String aComponentId, FrontendEntity anObject) throws Exception
	{
		return new MagnetView(aComponentId, this, anObject, Orientation.HORIZONTAL);
	}
}
