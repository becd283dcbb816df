package com.taldevia.applicationuiwicket.component.list.table;

import com.taldevia.applicationuiwicket.component.list.table.column.NTableColumn;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.markup.repeater.data.IDataProvider;

/**
 * Paged table: a header row with the header of each column ("headers"), then one row per data item
 * of the current page ("rows") with the cell of each column ("cells").
 */
public class NTableView<T> extends WicketPanel {

	private static final long serialVersionUID = 1L;
	public static final Logger logger = Util.getLogger(NTableView.class.getName());

	private final List<? extends NTableColumn<T>> columnList;
	private final DataView<T> rows;
	private final Table table = new Table();

	public NTableView(String aComponentId, IDataProvider<T> aProvider, List<? extends NTableColumn<T>> aColumnList, int aRowsPerPage) throws Exception {
		super(aComponentId);
		columnList = aColumnList;

		// The headers are built once, so a column keeps the header it gave.
		RepeatingView aHeaders = new RepeatingView("headers");
		for (NTableColumn<T> aColumn : columnList) {
			WicketStage.getStage().getComponentProvider().addChild(aHeaders, aColumn.buildHeader(aHeaders.newChildId()));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, aHeaders);

		rows = new DataView<T>("rows", aProvider, aRowsPerPage) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(Item<T> anItem) {
				RepeatingView aCells = new RepeatingView("cells");
				for (NTableColumn<T> aColumn : columnList) {
					String aCellId = aCells.newChildId();
					try {
						WicketStage.getStage().getComponentProvider().addChild(aCells, aColumn.buildCell(aCellId, anItem.getModelObject()));
					} catch (Exception e) {
						// A failing cell shows the error message, so the rest of the table still renders.
						Util.logError(logger, e);
						WicketStage.getStage().getComponentProvider().addChild(aCells, WicketStage.getStage().getComponentProvider().buildText(aCellId, e.getMessage()));
					}
				}
				WicketStage.getStage().getComponentProvider().addChild(anItem, aCells);
			}
		};
		WicketStage.getStage().getComponentProvider().addChild(this, rows);
	}

	public Table getTable() {
		return table;
	}

	public long getCurrentPage() {
		return rows.getCurrentPage();
	}

	public void setCurrentPage(long aPage) {
		rows.setCurrentPage(aPage);
	}

	/**
	 * The columns of the table and its paginator.
	 */
	public class Table implements Serializable {

		private static final long serialVersionUID = 1L;
		private final Paginator paginator = new Paginator();

		public List<? extends NTableColumn<T>> getColumns() {
			return columnList;
		}

		public Paginator getPaginator() {
			return paginator;
		}
	}

	/**
	 * Splits the rows into pages of the number of rows given to the table.
	 */
	public class Paginator implements Serializable {

		private static final long serialVersionUID = 1L;

		public long getNumberOfPage() {
			return rows.getPageCount();
		}
	}
}
