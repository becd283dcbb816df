package com.taldevia.applicationworkflow.interaction.action;

/**
 * Keeps the actions of a view it accepts.
 */
public interface ActionFilter {

	boolean accept(Action anAction) throws Exception;

}
