package com.taldevia.applicationui.component.orientation;

/**
 * How a container lays out its components.
 */
public enum Orientation {
	HORIZONTAL,
	VERTICAL
}
