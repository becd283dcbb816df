package com.taldevia.applicationuiwicket.image;

/**
 * Images preloaded by the image provider, each as "images/<name in lower case>.<extension>".
 */
public enum ImageKey {
	/** The image shown in place of any image that is not found. */
	EMPTY
}
