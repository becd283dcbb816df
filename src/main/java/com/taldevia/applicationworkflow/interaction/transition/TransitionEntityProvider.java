package com.taldevia.applicationworkflow.interaction.transition;

/**
 * Gives the entity that the PATTERN parameters of a transition are resolved against; may give null.
 */
public interface TransitionEntityProvider<ENTITY> {

	ENTITY getEntity() throws Exception;

}
