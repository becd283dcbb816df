package com.taldevia.applicationworkflow.interaction.transition;

import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;

/**
 * Keeps the transitions of a view it accepts.
 */
public interface TransitionFilter {

	/**
	 * Accepts the transitions that act on an existing entity (to its display, edit or delete view):
	 * they are shown once per entity, the others once per page.
	 */
	public static final TransitionFilter EXISTING_ENTITY_TRANSITIONFILTER = new TransitionFilter() {
		@Override
		public boolean accept(Transition aTransition) throws Exception {
			return aTransition instanceof EntityTransition && ((EntityTransition) aTransition).isOnExistingEntity();
		}
	};

	boolean accept(Transition aTransition) throws Exception;

}
