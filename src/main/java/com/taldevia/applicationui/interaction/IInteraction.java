package com.taldevia.applicationui.interaction;

import com.taldevia.applicationworkflow.interaction.InteractionPosition;

import java.io.Serializable;

/**
 * A button, link or menu entry of a view, shown at its position.
 */
public interface IInteraction<COMPONENT> extends Serializable {

	/**
	 * Builds a new component of the interaction.
	 */
	COMPONENT buildComponent(String aComponentId) throws Exception;

	/**
	 * May be null: the interaction is then shown in no container.
	 */
	InteractionPosition getPosition();

}
