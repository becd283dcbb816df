/*
 * Panel that plays audio from a URL through a Wicket Audio component with id "audio"; browser
 * controls are always shown, and autoplay is added only when requested.
 */
package com.taldevia.applicationuiwicket.visualization.component.audio;

import com.taldevia.applicationuiwicket.component.panel.WicketPanel;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.media.audio.Audio;

public class AudioPlayer extends WicketPanel
{
	private static final long	serialVersionUID	= 1L;

	public AudioPlayer(String aComponentId, String anUrl, boolean autoplay)
	{
		super(aComponentId);

		Audio audio = new Audio("audio", anUrl);
		audio.add(AttributeModifier.replace("controls", "true"));
		if (autoplay) audio.add(AttributeModifier.replace("autoplay", "true"));
		addOrReplace(audio);
	}

}
