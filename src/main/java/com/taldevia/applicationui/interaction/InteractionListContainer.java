package com.taldevia.applicationui.interaction;

import com.taldevia.applicationworkflow.interaction.InteractionPosition;

import java.util.ArrayList;

/**
 * Shows the interactions of one position.
 */
public interface InteractionListContainer<COMPONENT> {

	void init() throws Exception;

	/**
	 * Builds the interactions again.
	 *
	 * @param aRefresh receives the components to draw again; may be null
	 */
	void refresh(ArrayList<COMPONENT> aRefresh) throws Exception;

	InteractionPosition getPosition();

}
