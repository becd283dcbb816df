package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationui.interaction.IInteraction;

import org.apache.wicket.Component;

/**
 * Interaction whose widget is a Wicket component.
 */
public interface IWicketInteraction extends IInteraction<Component> {

	/**
	 * Builds a new widget under the given id on each call.
	 */
	@Override
	Component buildComponent(String aComponentId) throws Exception;
}
