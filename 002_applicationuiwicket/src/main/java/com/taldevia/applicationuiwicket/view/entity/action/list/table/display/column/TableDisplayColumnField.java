package com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.util.Util;

import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Column of one field: a header that sorts the list on the field, and the field's value in each
 * row.
 */
public class TableDisplayColumnField extends AbstractColumn<FrontendEntity, String>
{
	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(TableDisplayColumnField.class.getName());

	private final TableDisplayForm form;
	private final String fieldName;
	private final TableDisplayColumnFieldHeader columnHeader;

	public TableDisplayColumnField(TableDisplayForm aForm, String anEntityName, String aFieldName) throws Exception
	{
		super(Model.of(aFieldName));
		form = aForm;
		fieldName = aFieldName;
		// The table's header toolbar places each header under the id "label".
		columnHeader = new TableDisplayColumnFieldHeader("label", aForm, anEntityName, aFieldName);
	}

	public TableDisplayColumnFieldHeader getColumnHeader()
	{
		return columnHeader;
	}

	/**
	 * The model gives no column width, so the browser sizes the column.
	 */
	public int getWidth()
	{
		return 0;
	}

	@Override
	public Component getHeader(String aComponentId)
	{
		return columnHeader;
	}

	@Override
	public void populateItem(Item<ICellPopulator<FrontendEntity>> anItem, String aComponentId, IModel<FrontendEntity> aRowModel)
	{
		try
		{
			anItem.add(WicketStage.getStage().getComponentProvider().buildFieldDisplayValueView(aComponentId, form, aRowModel.getObject(), fieldName));
		}
		catch (Exception e)
		{
			// A failing cell shows the error message, so the rest of the table still renders.
			Util.logError(logger, e);
			anItem.add(WicketStage.getStage().getComponentProvider().buildText(aComponentId, e.getMessage()));
		}
	}
}
