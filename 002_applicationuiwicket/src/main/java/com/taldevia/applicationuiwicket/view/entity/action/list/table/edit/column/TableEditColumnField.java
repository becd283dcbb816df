package com.taldevia.applicationuiwicket.view.entity.action.list.table.edit.column;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.edit.TableEditForm;
import com.taldevia.util.Util;

import java.util.logging.Logger;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Column of one field under its title: the column of the form's field gives each row the edit
 * view of the field, the other columns show the values as the display table does.
 */
public class TableEditColumnField extends AbstractColumn<FrontendEntity, String>
{
	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(TableEditColumnField.class.getName());

	private final TableEditForm form;
	private final String fieldName;

	public TableEditColumnField(TableEditForm aForm, String anEntityName, String aFieldName) throws Exception
	{
		super(Model.of(WicketStage.getStage().getLabelProvider().getFieldName(WicketSession.getSession().getLanguage(), anEntityName, aFieldName)));
		form = aForm;
		fieldName = aFieldName;
	}

	@Override
	public void populateItem(Item<ICellPopulator<FrontendEntity>> anItem, String aComponentId, IModel<FrontendEntity> aRowModel)
	{
		try
		{
			if (fieldName.equals(form.getFieldName()))
				anItem.add(WicketStage.getStage().getComponentProvider().buildFieldEditValueView(aComponentId, form, aRowModel.getObject(), fieldName));
			else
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
