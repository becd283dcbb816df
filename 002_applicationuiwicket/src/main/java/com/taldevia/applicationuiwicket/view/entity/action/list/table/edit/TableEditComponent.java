/*
 * Shows a list of entities as an editable table with one header row, with every row on one page
 * because the row limit passed to the parent is the largest int. Rows come from the owning panel's
 * provider, and columns come from the list that panel builds. The column list is kept so the
 * column headers can be drawn again later. Once row items exist, the table reuses them instead of
 * rebuilding them from the provider.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.table.edit;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.entity.action.list.IListComponent;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.column.TableDisplayColumnField;
import com.taldevia.util.registry.Registry;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.HeadersToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.markup.repeater.DefaultItemReuseStrategy;
import org.apache.wicket.markup.repeater.IItemFactory;
import org.apache.wicket.markup.repeater.IItemReuseStrategy;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

public class TableEditComponent extends DataTable<FrontendEntity, String> implements IListComponent {

	// constants
	private static final long serialVersionUID = 1L;

	// fields
	private final TableEditPanel panel;
	private ArrayList<IColumn<FrontendEntity, String>> columnList = null;

	public TableEditComponent(String aComponentId, TableEditPanel aPanel, ArrayList<IColumn<FrontendEntity, String>> aColumnList) throws Exception {
		super(aComponentId, aColumnList, aPanel.getProvider(), Integer.MAX_VALUE);
		// A markup id and a placeholder tag let an Ajax request repaint this table, even while it
		// is hidden.
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
		panel = aPanel;
		columnList = aColumnList;
		addTopToolbar(new HeadersToolbar(this, null));
		// The rows do not change while the screen is shown, so a table drawn again after a refused
		// value keeps its rows, and each input its text and its message.
		setItemReuseStrategy(new IItemReuseStrategy() {
			private static final long serialVersionUID = 1L;

			@Override
			public <T> Iterator<Item<T>> getItems(IItemFactory<T> aFactory, Iterator<IModel<T>> aModels, Iterator<Item<T>> anItems) {
				// No items yet means the first render, so the default strategy builds one item for
				// each model.
				if (!anItems.hasNext()) {
					return DefaultItemReuseStrategy.getInstance().getItems(aFactory, aModels, anItems);
				}
				// Later renders return the old items as they are and do not read the models
				// iterator, so rows the provider adds or drops are not shown.
				ArrayList<Item<T>> anItemList = new ArrayList<Item<T>>();
				anItems.forEachRemaining(anItemList::add);
				return anItemList.iterator();
			}
		});
	}

	@Override
	public TableEditPanel getParentPanel() {
		return panel;
	}

	@Override
	public Component getAsComponent() {
		return this;
	}

	@Override
	public final Registry<EntityKey, Component> getComponentMap() {
		// Returns null, so callers that ask this table for its map must handle null.
		return null;
	}

	@Override
	protected Item<FrontendEntity> newRowItem(final String id, final int index, final IModel<FrontendEntity> model) {
		Item<FrontendEntity> anItem = super.newRowItem(id, index, model);
		anItem.add(AttributeModifier.replace("id", "tablerow"));
		return anItem;
	}

	@Override
	protected Item<IColumn<FrontendEntity, String>> newCellItem(final String aComponentId, final int anIndex, final IModel<IColumn<FrontendEntity, String>> aModel) {
		Item<IColumn<FrontendEntity, String>> anItem = super.newCellItem(aComponentId, anIndex, aModel);
		anItem.add(AttributeModifier.replace("valign", "top"));
		anItem.add(AttributeModifier.replace("id", "tablecell"));

		// set width
		if (anItem.getModelObject() instanceof TableDisplayColumnField) {
			int aWidth = ((TableDisplayColumnField) anItem.getModelObject()).getWidth();
			if (aWidth > 0) {
				anItem.add(AttributeModifier.replace("width", String.valueOf(aWidth) + "px"));
			}
		}

		return anItem;
	}

	public void refreshColumnHeaders(ArrayList<Component> aRefresh) throws Exception {
		// Each display-field column header is set up again and added to the caller's list to be
		// repainted; other columns are passed over.
		for (IColumn<FrontendEntity, ?> aColumn : columnList) {
			if (aColumn instanceof TableDisplayColumnField) {
				TableDisplayColumnField aTableColumn = (TableDisplayColumnField) aColumn;
				aTableColumn.getColumnHeader().init();
				aRefresh.add(aTableColumn.getColumnHeader());
			}

		}
	}

}
