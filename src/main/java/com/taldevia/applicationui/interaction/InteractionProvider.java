package com.taldevia.applicationui.interaction;

import com.taldevia.applicationworkflow.interaction.InteractionPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Files the interactions of a view by position, for the containers registered with it.
 */
public class InteractionProvider<COMPONENT> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final ArrayList<InteractionListContainer<COMPONENT>> containers = new ArrayList<InteractionListContainer<COMPONENT>>();
	private final Map<InteractionPosition, List<IInteraction<COMPONENT>>> interactions = new EnumMap<InteractionPosition, List<IInteraction<COMPONENT>>>(InteractionPosition.class);
	//==========================================================================

	//==========================================================================
	/**
	 * Registers a container once, however often it asks.
	 */
	public void register(InteractionListContainer<COMPONENT> aContainer) {
		if (!containers.contains(aContainer)) {
			containers.add(aContainer);
		}
	}

	/**
	 * The interactions of a position, in the order they came; never null.
	 */
	public List<IInteraction<COMPONENT>> getInteractions(InteractionPosition aPosition) {
		final List<IInteraction<COMPONENT>> anInteractions = interactions.get(aPosition);
		return anInteractions != null ? new ArrayList<IInteraction<COMPONENT>>(anInteractions) : new ArrayList<IInteraction<COMPONENT>>();
	}

	/**
	 * Files the interaction under its position; one without a position is shown nowhere.
	 */
	@SuppressWarnings("unchecked")
	public void addInteraction(IInteraction<?> anInteraction) {
		if (anInteraction.getPosition() != null) {
			interactions.computeIfAbsent(anInteraction.getPosition(), aPosition -> new ArrayList<IInteraction<COMPONENT>>()).add((IInteraction<COMPONENT>) anInteraction);
		}
	}

	/**
	 * Forgets the interactions; the containers stay registered.
	 */
	public void clearAll() {
		interactions.clear();
	}

	/**
	 * Refreshes every registered container.
	 *
	 * @param aRefresh receives the components to draw again; may be null
	 */
	public void refreshAll(ArrayList<COMPONENT> aRefresh) throws Exception {
		// a copy, since a container registers again while it refreshes
		for (InteractionListContainer<COMPONENT> aContainer : new ArrayList<InteractionListContainer<COMPONENT>>(containers)) {
			aContainer.refresh(aRefresh);
		}
	}
	//==========================================================================
}
