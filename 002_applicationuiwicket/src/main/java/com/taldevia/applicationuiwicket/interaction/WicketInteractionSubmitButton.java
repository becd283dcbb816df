package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationuiwicket.component.button.Button;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import org.apache.wicket.Component;

/**
 * A button that submits the view's form: the form runs the view's onSubmit first, then this
 * interaction's processor.
 */
public class WicketInteractionSubmitButton extends WicketInteraction {

	private static final long serialVersionUID = 1L;

	private final IWicketView view;

	public WicketInteractionSubmitButton(IWicketView aView, ButtonKey aKey, InteractionPosition aPosition, WicketClickProcessor aProcessor) {
		super(InteractionComponentType.BUTTON, aPosition, aKey, aProcessor);
		view = aView;
	}

	/**
	 * The view's form exists once the view is shown by a scene, which is when its interactions are
	 * built.
	 */
	@Override
	public Component buildComponent(String aComponentId) throws Exception {
		return new Button(aComponentId, getKey(), getName(), view.getApplicationForm().createAjaxSubmitValidator("link", getProcessor())) {
			private static final long serialVersionUID = 1L;
		};
	}
}
