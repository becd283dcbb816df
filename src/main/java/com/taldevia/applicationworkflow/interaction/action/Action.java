package com.taldevia.applicationworkflow.interaction.action;

import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.io.Serializable;

/**
 * An action of a view: a component that calls a method of the view by its name.
 */
public class Action implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final String id;
	private final ButtonKey key;
	private final String name;
	private final InteractionPosition position;
	private final InteractionComponentType componentType;
	private final String methodName;
	//==========================================================================

	//==========================================================================
	public Action(String anId, ButtonKey aKey, String aName, InteractionPosition aPosition, InteractionComponentType aComponentType, String aMethodName) {
		id = anId;
		key = aKey;
		name = aName;
		position = aPosition;
		componentType = aComponentType;
		methodName = aMethodName;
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
	 * The name of the view method called with the refresh list, e.g. "cancel", or "submit".
	 */
	public String getMethodName() {
		return methodName;
	}
	//==========================================================================
}
