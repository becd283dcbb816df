package com.taldevia.applicationui.view;

import com.taldevia.applicationui.interaction.InteractionProvider;
import com.taldevia.applicationui.scene.Scene;

/**
 * Shows a view in its scene, with the interactions of the view.
 */
public interface ViewProcessor<VIEW extends UIView, COMPONENT> {

	/**
	 * The provider shared by the interaction containers of the scene.
	 */
	InteractionProvider<COMPONENT> getInteractionProvider();

	Scene<VIEW, COMPONENT> getScene();

}
