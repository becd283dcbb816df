package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationuiwicket.component.button.Button;
import com.taldevia.applicationuiwicket.component.button.ImageButton;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import org.apache.wicket.Component;

/**
 * An interaction shown at a position of the page, built as a button, an image button or a link
 * according to its component type. The name is the label key; without it the key's own key is
 * used.
 */
public class WicketInteraction implements IWicketInteraction {

	private static final long serialVersionUID = 1L;

	private final InteractionComponentType componentType;
	private final InteractionPosition position;
	private final ButtonKey key;
	private final String name;
	private final WicketClickProcessor processor;

	public WicketInteraction(InteractionComponentType aComponentType, InteractionPosition aPosition, ButtonKey aKey, WicketClickProcessor aProcessor) {
		this(aComponentType, aPosition, aKey, null, aProcessor);
	}

	public WicketInteraction(InteractionComponentType aComponentType, InteractionPosition aPosition, String aName, WicketClickProcessor aProcessor) {
		this(aComponentType, aPosition, null, aName, aProcessor);
	}

	public WicketInteraction(InteractionComponentType aComponentType, InteractionPosition aPosition, ButtonKey aKey, String aName, WicketClickProcessor aProcessor) {
		componentType = aComponentType;
		position = aPosition;
		key = aKey;
		name = aName;
		processor = aProcessor;
	}

	@Override
	public InteractionPosition getPosition() {
		return position;
	}

	public ButtonKey getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public WicketClickProcessor getProcessor() {
		return processor;
	}

	@Override
	public Component buildComponent(String aComponentId) throws Exception {
		if (componentType == InteractionComponentType.IMAGEBUTTON) {
			return new ImageButton(aComponentId, key, name, processor);
		} else if (componentType == InteractionComponentType.LINK) {
			// Same label as a button: the name, or the key's key, looked up in the session language.
			final String aName = !Util.isEmptyOrNullString(name) ? name : key.getKey();
			final String aText = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), aName, aName);
			return WicketStage.getStage().getComponentProvider().buildLink(aComponentId, aText, processor);
		}
		return new Button(aComponentId, key, name, processor);
	}
}
