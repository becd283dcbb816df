/*
 * Holds every loaded entity of one type plus a filtered, sorted subset that is shown to the user.
 * load() refills the full list from the session's data manager, then filter() rebuilds the visible
 * list from it, then the private sort() orders that visible list in place. The public sort
 * overloads record the chosen field and direction before calling the private sort(). validate()
 * hands each visible entity to the data manager and then reloads, so the lists always reflect the
 * manager's state after a save.
 */
package com.taldevia.applicationuiwicket.processor.entity.action.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.filter.FrontendEntityFilter;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationuiwicket.processor.entity.EntityProcessor;
import com.taldevia.applicationuiwicket.processor.entity.action.create.EntitySaver;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.util.Util;
import com.taldevia.util.equals.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListProcessor extends EntityProcessor {

	private static final long serialVersionUID = 1L;

	// variables
	private final FrontendEntityFilter filter;
	/**
	 * Every entity from the last load(); filter() reads it but never changes it.
	 */
	private final List<FrontendEntity> entities;
	/**
	 * The filtered subset, reordered in place by sort(); getVisibleEntities() hands out this same
	 * list, so callers see later changes.
	 */
	private final List<FrontendEntity> visibleEntities;
	/**
	 * The field name in effect before the latest sort call; sort(String) compares it with the new
	 * name to decide whether to toggle direction.
	 */
	private String lastSortedFieldName;
	private boolean sortedAscending;
	private String sortedFieldName;

	public ListProcessor(final String anEntityName) throws Exception {
		super(anEntityName);
		// variables
		filter = new FrontendEntityFilter();
		entities = new ArrayList<FrontendEntity>();
		visibleEntities = new ArrayList<FrontendEntity>();
		lastSortedFieldName = null;
		sortedAscending = true;
		sortedFieldName = null;
	}

	public final void filter() throws Exception {
		visibleEntities.clear();
		// Replaces the contents rather than the list, using the current filter criteria; no
		// sorting happens here, so after unfilter() the order is whatever the filter returns.
		visibleEntities.addAll(filter.filter(WicketSession.getSession().getDataManager(), entities));
	}

	public List<FrontendEntity> getEntities() {
		return entities;
	}

	public List<FrontendEntity> getVisibleEntities() {
		return visibleEntities;
	}

	public FrontendEntityFilter getFilter() {
		return filter;
	}

	public final String getPageIdentifier() {
		return EntityViewType.list(getEntityName());
	}

	public final String getSortedFieldName() {
		return sortedFieldName;
	}

	public final boolean hasEntities() {
		return !Util.isEmptyOrNullCollection(entities);
	}

	public final boolean hasVisibleEntities() {
		return !Util.isEmptyOrNullCollection(visibleEntities);
	}

	public final boolean isSortedAscending() {
		return sortedAscending;
	}

	@Override
	public void load() throws Exception {
		// Cleared first so repeated loads don't accumulate duplicates; a null or empty array
		// leaves the list empty.
		entities.clear();
		// load all entities
		final FrontendEntity[] anEntityList = loadEntities();
		if (!Util.isEmptyOrNull(anEntityList)) {
			for (final FrontendEntity anEntity : anEntityList) {
				entities.add(anEntity);
			}
		}
		// filtering
		filter();
		// sorting
		sort();
	}

	/**
	 * Protected so a subclass can load from another source; load() uses whatever this returns.
	 */
	protected FrontendEntity[] loadEntities() throws Exception {
		return WicketSession.getSession().getDataManager().getAll(getEntityName());
	}

	/**
	 * With no field chosen, this falls back to the "creationDate" field and stores its name, so a
	 * later sort on that name toggles direction. An unknown chosen field also sorts by
	 * "creationDate", but keeps its own name in sortedFieldName. Nothing happens when no entity is
	 * visible, nor when no field to sort by is found.
	 */
	private void sort() throws Exception {
		if (!Util.isEmptyOrNullCollection(visibleEntities)) {
			FrontEndModelField aSortField = null;
			if (Util.isEmptyOrNullString(sortedFieldName)) {
				final FrontEndModelField aDefaultSortField = FrontEndModel.getInstance().getField(getEntityName(), "creationDate");
				if (aDefaultSortField != null) {
					sortedFieldName = aDefaultSortField.getField().getName();
					aSortField = aDefaultSortField;
				}
			} else {
				aSortField = FrontEndModel.getInstance().getField(getEntityName(), sortedFieldName);
				if (aSortField == null) {
					aSortField = FrontEndModel.getInstance().getField(getEntityName(), "creationDate");
				}
			}
			if (aSortField == null) {
				// An entity without a "creationDate" field keeps the filtered order.
				return;
			}
			// Collections.sort is stable, so entities with equal keys keep the order the filter
			// produced.
			if (sortedAscending) {
				final Comparator<FrontendEntity> aComparator = aSortField.getComparator();
				Collections.sort(visibleEntities, aComparator);
			} else {
				final Comparator<FrontendEntity> aComparator = aSortField.getInvertedComparator();
				Collections.sort(visibleEntities, aComparator);
			}
		}
	}

	/**
	 * Picking the current field again flips the direction, and any other field starts ascending;
	 * e.g. "name" ascending, then sort("name") gives descending, then sort("price") gives
	 * ascending.
	 */
	public final void sort(final String aSortedFieldName) throws Exception {
		lastSortedFieldName = sortedFieldName;
		sortedFieldName = aSortedFieldName;
		final boolean isSameField = EqualsUtil.equals(lastSortedFieldName, sortedFieldName);
		if (isSameField) {
			sortedAscending = !sortedAscending;
		} else {
			sortedAscending = true;
		}
		sort();
	}

	/**
	 * Sets the direction outright with no toggling, yet still records the previous field for a
	 * later sort(String).
	 */
	public final void sort(final String aSortedFieldName, final boolean isSortAscending) throws Exception {
		lastSortedFieldName = sortedFieldName;
		sortedFieldName = aSortedFieldName;
		sortedAscending = isSortAscending;
		sort();
	}

	/**
	 * The filter's criteria are cleared and the visible list rebuilt, without re-sorting.
	 */
	public final void unfilter() throws Exception {
		filter.clear();
		filter();
	}

	/**
	 * The reload must come after the loop, because load() clears and refills visibleEntities,
	 * which would break the iteration if done inside it; only visible entities are passed, so
	 * hidden ones are not re-added.
	 */
	public void validate() throws Exception {
		// pass every visible entity to the data manager, then reload
		for (final FrontendEntity anEntity : visibleEntities) {
			addEntity(anEntity);
		}
		load();
	}

	/**
	 * validate() ignores the returned entity and relies on the following load() instead.
	 */
	protected FrontendEntity addEntity(final FrontendEntity anEntity) throws Exception {
		return WicketSession.getSession().getDataManager().add(anEntity);
	}

	public EntitySaver createSaver() throws Exception {
		return new EntitySaver();
	}

}
