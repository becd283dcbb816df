/*
 * Holds an ordered list of FieldFilter objects and applies them as a conjunction. filter walks the
 * entities in their order and keeps each one for which accept finds no failing filter. With an
 * empty list, every entity passes.
 */
package com.taldevia.applicationfrontend.domain.filter;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The criteria of a list: an entity passes when it passes every field filter.
 */
public class FrontendEntityFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<FieldFilter> filters = new ArrayList<FieldFilter>();

	public void addFilter(FieldFilter aFilter) {
		filters.add(aFilter);
	}

	public void removeFilter(FieldFilter aFilter) {
		filters.remove(aFilter);
	}

	public void clear() {
		filters.clear();
	}

	/**
	 * The entities that pass, in their order.
	 */
	public List<FrontendEntity> filter(WSDataManagerInterface aDataManager, List<FrontendEntity> anEntities) throws Exception {
		// A new list is built each time, so the list passed in is left unchanged.
		List<FrontendEntity> aPassed = new ArrayList<FrontendEntity>();
		for (FrontendEntity anEntity : anEntities) {
			if (accept(aDataManager, anEntity)) {
				aPassed.add(anEntity);
			}
		}
		return aPassed;
	}

	private boolean accept(WSDataManagerInterface aDataManager, FrontendEntity anEntity) throws Exception {
		// Stops at the first filter that fails, so later filters, including any that query
		// aDataManager, are not run for that entity. An exception from any filter ends the whole
		// filter call.
		for (FieldFilter aFilter : filters) {
			if (!aFilter.accept(aDataManager, anEntity)) {
				return false;
			}
		}
		return true;
	}
}
