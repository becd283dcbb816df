package com.taldevia.applicationworkflow.interaction;

/**
 * Where an interaction is shown: around the form of a view, or in the page header.
 */
public enum InteractionPosition {
	FORM_TOP,
	FORM_TOP2,
	FORM_LEFT,
	FORM_RIGHT,
	FORM_BOTTOM,
	PAGE_HEADER
}
