package com.taldevia.applicationui.image;

import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

/**
 * Builds the images of the application.
 */
public interface ImageProvider<COMPONENT> {

	/**
	 * @param returnEmptyIfNotFound gives the "empty" image for an unknown id
	 */
	COMPONENT buildImage(String aComponentId, String anImageId, boolean returnEmptyIfNotFound);

	/**
	 * The image of a button key.
	 */
	COMPONENT buildImageComponent(String aComponentId, ButtonKey aKey);

}
