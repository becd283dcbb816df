package com.taldevia.applicationworkflow.interaction.transition;

import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.parameter.ViewParameter;

import java.io.Serializable;
import java.util.Map;

/**
 * A transition: a component that leads to the view of the destination identifier, with the given
 * parameters.
 */
public class Transition implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final String id;
	private final ButtonKey key;
	private final String name;
	private final InteractionPosition position;
	private final InteractionComponentType componentType;
	private final String destination;
	private final Map<String, ViewParameter> parameters;
	//==========================================================================

	//==========================================================================
	/**
	 * @param aParameters the parameters by name, in their order
	 */
	public Transition(String anId, ButtonKey aKey, String aName, InteractionPosition aPosition, InteractionComponentType aComponentType, String aDestination, Map<String, ViewParameter> aParameters) {
		id = anId;
		key = aKey;
		name = aName;
		position = aPosition;
		componentType = aComponentType;
		destination = aDestination;
		parameters = aParameters;
	}
	//==========================================================================

	//==========================================================================
	public String getId() {
		return id;
	}

	/**
	 * May be null: the component then shows its name only.
	 */
	public ButtonKey getKey() {
		return key;
	}

	/**
	 * The label key; may be null: the key then gives the label.
	 */
	public String getName() {
		return name;
	}

	public InteractionPosition getPosition() {
		return position;
	}

	public InteractionComponentType getComponentType() {
		return componentType;
	}

	/**
	 * The identifier of the view this transition leads to.
	 */
	public String getDestination() {
		return destination;
	}

	public Map<String, ViewParameter> getParameters() {
		return parameters;
	}
	//==========================================================================
}
