package com.taldevia.applicationworkflow.interaction;

/**
 * The kind of component an interaction is drawn as.
 */
public enum InteractionComponentType {
	BUTTON,
	IMAGEBUTTON,
	LINK
}
