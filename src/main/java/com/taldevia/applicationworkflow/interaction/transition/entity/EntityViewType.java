package com.taldevia.applicationworkflow.interaction.transition.entity;

/**
 * The views every entity of the model gets, and the identifiers of these views: lower case, as
 * "view.entity.customer.list", so they serve as view, workflow and label keys alike.
 */
public enum EntityViewType {
	LIST,
	DISPLAY,
	EDIT,
	CREATE,
	DELETE;

	//==========================================================================
	private static final String PREFIX = "view.entity.";
	//==========================================================================

	//==========================================================================
	public static String buildIdentifier(EntityViewType aType, String anEntityName) {
		return PREFIX + anEntityName.toLowerCase() + "." + aType.name().toLowerCase();
	}

	public static String list(String anEntityName) {
		return buildIdentifier(LIST, anEntityName);
	}

	public static String display(String anEntityName) {
		return buildIdentifier(DISPLAY, anEntityName);
	}

	public static String edit(String anEntityName) {
		return buildIdentifier(EDIT, anEntityName);
	}

	public static String create(String anEntityName) {
		return buildIdentifier(CREATE, anEntityName);
	}

	public static String delete(String anEntityName) {
		return buildIdentifier(DELETE, anEntityName);
	}

	/**
	 * The list of the children that the field of an owner entity holds.
	 */
	public static String childList(String anOwnerEntityName, String aFieldName) {
		return PREFIX + anOwnerEntityName.toLowerCase() + "." + aFieldName.toLowerCase() + ".list";
	}

	/**
	 * The creation of a child through the field of an owner entity.
	 */
	public static String createWithFieldName(String anOwnerEntityName, String aFieldName) {
		return PREFIX + anOwnerEntityName.toLowerCase() + "." + aFieldName.toLowerCase() + ".create";
	}
	//==========================================================================
}
