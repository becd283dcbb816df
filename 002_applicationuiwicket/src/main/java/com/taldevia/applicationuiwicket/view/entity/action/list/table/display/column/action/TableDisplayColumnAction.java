package com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column.action;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.action.TableActionCell;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.util.Util;

import java.util.logging.Logger;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Column of the row actions: display, edit and delete buttons of each row, under an empty header.
 */
public class TableDisplayColumnAction extends AbstractColumn<FrontendEntity, String>
{
	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(TableDisplayColumnAction.class.getName());

	private final TableDisplayForm form;

	public TableDisplayColumnAction(TableDisplayForm aForm)
	{
		super(Model.of(""));
		form = aForm;
	}

	@Override
	public void populateItem(Item<ICellPopulator<FrontendEntity>> anItem, String aComponentId, IModel<FrontendEntity> aRowModel)
	{
		try
		{
			anItem.add(new TableActionCell(aComponentId, form, aRowModel.getObject()));
		}
		catch (Exception e)
		{
			// A failing cell shows the error message, so the rest of the table still renders.
			Util.logError(logger, e);
			anItem.add(WicketStage.getStage().getComponentProvider().buildText(aComponentId, e.getMessage()));
		}
	}
}
