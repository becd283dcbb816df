/*
 * Holds the editable table for one entity type. It builds one edit column for each visible field
 * of the editor's entity and gives those columns to a new table under the id "table".
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.edit;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationuiwicket.view.entity.action.list.AbstractListPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.edit.column.TableEditColumnField;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;

public class TableEditPanel extends AbstractListPanel {

	// constants
	private static final long serialVersionUID = 1L;

	// methods
	public TableEditPanel(String aComponentId, IEntityListView aForm) throws Exception {
		super(aComponentId, aForm);
		init();
	}

	@Override
	public TableEditForm getForm() {
		// The form passed to the constructor must be a TableEditForm, or this cast throws.
		return (TableEditForm) super.getForm();
	}

	@Override
	protected TableEditComponent createComponent() throws Exception {
		return new TableEditComponent("table", this, createTableColumnList());
	}

	private ArrayList<IColumn<FrontendEntity, String>> createTableColumnList() throws Exception {
		ArrayList<IColumn<FrontendEntity, String>> aColumnList = new ArrayList<IColumn<FrontendEntity, String>>();
		// Field names keep the order the model returns them in; a null or empty result gives a
		// table with no columns.
		Collection<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(getForm().getEditor().getEntityName());
		if (!Util.isEmptyOrNullCollection(aFieldNameList)) {
			for (String aFieldName : aFieldNameList) {
				TableEditColumnField aColumn = new TableEditColumnField(getForm(), getForm().getEditor().getEntityName(), aFieldName);
				aColumnList.add(aColumn);
			}
		}
		return aColumnList;
	}

}
