/*
 * Feeds a fixed list of items to a Wicket data view; the list comes from a list, a single item or
 * an array. Paging slices the list with subList, and each item is wrapped in a model that always
 * returns that item.
 */
package com.taldevia.applicationuiwicket.component.table;

import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;

public class DataProvider<DATA> extends SortableDataProvider<DATA, String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The array constructor keeps a fixed-size list backed by the array, and the single-item
	 * constructor builds a one-element list.
	 */
	private final List<DATA> dataList;

	public DataProvider(final List<DATA> aDataList) throws Exception {
		super();
		this.dataList = aDataList;
	}
	
	public DataProvider(final DATA aData) throws Exception {
		super();
		this.dataList = new ArrayList<DATA>();
		this.dataList.add(aData);
	}
	
	public DataProvider(final DATA[] aDataList) throws Exception {
		super();
		this.dataList = Arrays.asList(aDataList);
	}

	@Override
	public void detach() {
	}

	@Override
	public Iterator<DATA> iterator(final long aFirst, final long aCount) {
		try {
			// Offset and count give a half-open slice: first 10 and count 5 yield the items at 10
			// to 14. A range past the end throws, and the catch returns null.
			return this.dataList.subList((int) aFirst, (int) (aFirst + aCount)).iterator();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	  
	@Override
	public IModel<DATA> model(final DATA anObject) {
		return new WicketModel<DATA>() {

			private static final long serialVersionUID = 1L;
		    
			@Override
			public DATA getObject() {
				return anObject;
			}
			
			@Override
			public void setObject(final DATA anObject) {}
		};
	}
	
	@Override
	public long size() {
		try {
			// Falls back to 0 if reading the length throws.
			return CollectionUtil.getLength(this.dataList);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
