package com.taldevia.applicationworkflow.parameter;

import java.io.Serializable;

/**
 * A parameter that a transition sets on the view it leads to.
 */
public class ViewParameter implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	/** The names of the parameters that carry the entity a view shows. */
	public static final String ENTITY_NAME = "entity-name";
	public static final String ENTITY_ID = "entity-id";
	public static final String FIELD_NAME = "field-name";
	//==========================================================================
	private final String name;
	private final ViewParameterType type;
	private final String value;
	//==========================================================================

	//==========================================================================
	public ViewParameter(String aName, ViewParameterType aType, String aValue) {
		name = aName;
		type = aType;
		value = aValue;
	}
	//==========================================================================

	//==========================================================================
	public String getName() {
		return name;
	}

	public ViewParameterType getType() {
		return type;
	}

	/**
	 * The value itself, or for PATTERN the pattern resolved against an entity (e.g. "${id}").
	 */
	public String getValue() {
		return value;
	}
	//==========================================================================
}
