/*
 * A data table of frontend entities, whose columns are either given ready-made or built as one
 * field column per field name. The data can be a single entity, an array or a list. Each form
 * pairs either with an explicit array of field names or with the entity's visible field names read
 * from the frontend model. The static buildColumns methods build the columns and pass them to the
 * parent constructor, so they run before the table itself exists.
 */
package com.taldevia.applicationuiwicket.component.table;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationuiwicket.component.table.column.FieldColumn;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;

public class EntityTable<ENTITY extends FrontendEntity> extends DataTable<ENTITY> {

	private static final long serialVersionUID = 1L;
		
	/**
	 * Takes ready-made columns, which may mix field columns with any other IColumn.
	 */
	public EntityTable(final String aComponentId, final List<ENTITY> aDataList, final List<? extends IColumn<ENTITY, String>> aColumnList) throws Exception {
		super(aComponentId, aDataList, aColumnList);
	}
	
	/**
	 * One column per name in aFieldNames, in array order, for a single entity.
	 */
	public EntityTable(final String aComponentId, final ENTITY aData, final UIView aView, final String anEntityName, final String[] aFieldNames) throws Exception {
		super(aComponentId, aData, buildColumns(aView, anEntityName, aFieldNames));
	}
	
	/**
	 * Same named columns as above, over the entries of an array.
	 */
	public EntityTable(final String aComponentId, final ENTITY[] aDataList, final UIView aView, final String anEntityName, final String[] aFieldNames) throws Exception {
		super(aComponentId, aDataList, buildColumns(aView, anEntityName, aFieldNames));
	}
	
	/**
	 * Same named columns as above, over the items of a list.
	 */
	public EntityTable(final String aComponentId, final List<ENTITY> aDataList, final UIView aView, final String anEntityName, final String[] aFieldNames) throws Exception {
		super(aComponentId, aDataList, buildColumns(aView, anEntityName, aFieldNames));
	}
	
	/**
	 * Columns come from the model's visible fields for anEntityName, not from a list passed in.
	 */
	public EntityTable(final String aComponentId, final ENTITY aData, final UIView aView, final String anEntityName) throws Exception {
		super(aComponentId, aData, buildColumns(aView, anEntityName));
	}
	
	public EntityTable(final String aComponentId, final ENTITY[] aDataList, final UIView aView, final String anEntityName) throws Exception {
		super(aComponentId, aDataList, buildColumns(aView, anEntityName));
	}
	
	public EntityTable(final String aComponentId, final List<ENTITY> aDataList, final UIView aView, final String anEntityName) throws Exception {
		super(aComponentId, aDataList, buildColumns(aView, anEntityName));
	}
	
	/**
	 * Reads the visible field names for the entity from the shared frontend model, and the columns
	 * follow that collection's iteration order. A null or empty collection gives an empty list, so
	 * the table has no columns.
	 */
	public static <ENTITY extends FrontendEntity> List<FieldColumn<ENTITY>> buildColumns(final UIView aView, final String anEntityName) throws Exception {
		final List<FieldColumn<ENTITY>> aColumnList = new ArrayList<FieldColumn<ENTITY>>();
		final Collection<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(anEntityName);
		if (!CollectionUtil.isEmptyOrNull(aFieldNameList)) {
			for (final String aFieldName : aFieldNameList) {
				final FieldColumn<ENTITY> aColumn = new FieldColumn<ENTITY>(aView, anEntityName, aFieldName);
				aColumnList.add(aColumn);
			}
		}
		return aColumnList;
	}
	
	/**
	 * Makes no model lookup, so unlike the other overload it declares no checked exception. A null
	 * or empty array gives no columns, and a repeated name gets a column of its own each time.
	 */
	public static <ENTITY extends FrontendEntity> List<FieldColumn<ENTITY>> buildColumns(final UIView aView, final String anEntityName, final String[] aFieldNames) {
		final List<FieldColumn<ENTITY>> aColumnList = new ArrayList<FieldColumn<ENTITY>>();
		if (!CollectionUtil.isEmptyOrNull(aFieldNames)) {
			for (final String aFieldName : aFieldNames) {
				final FieldColumn<ENTITY> aColumn = new FieldColumn<ENTITY>(aView, anEntityName, aFieldName);
				aColumnList.add(aColumn);
			}
		}
		return aColumnList;
	}
}
