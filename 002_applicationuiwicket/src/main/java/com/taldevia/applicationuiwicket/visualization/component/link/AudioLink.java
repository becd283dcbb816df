/*
 * Embeds a jPlayer audio player for one MP3. The constructor draws two random six-digit ids, one
 * for the player element and one for its control container, and appends the player id to the given
 * link to form the media URL. It then adds an Include whose content is the script and markup built
 * by getJPlayerData instead of an imported resource. On page load the script creates the player on
 * the player div, binds it to the controls under the container div and sets the MP3, so the page
 * needs jQuery and the jPlayer plugin.
 */
package com.taldevia.applicationuiwicket.visualization.component.link;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.math.MathUtil;

import java.text.DecimalFormat;

import org.apache.wicket.markup.html.include.Include;
import org.apache.wicket.markup.html.panel.Panel;

public class AudioLink extends Panel
{
	private static final long serialVersionUID = 1L;

	private final String link;
	private final String playerId;
	private final String containerId;

	public AudioLink(String aComponentId, String aLink)
	{
		super(aComponentId);

		// Pads the random value to six digits, e.g. 4217 gives jplayer_004217.
		playerId = "jplayer_" + new DecimalFormat("000000").format( MathUtil.generateRandom(6));
		containerId = "container_" + new DecimalFormat("000000").format( MathUtil.generateRandom(6));
		// With aLink "audio" and that id, the MP3 URL becomes audio/jplayer_004217.
		link = aLink + "/" + playerId;

		Include aContent;
		aContent = new Include("jplayer")
		{
			private static final long serialVersionUID = 1L;

			// Overriding importAsString makes the Include render the generated string rather than
			// fetch a URL.
			@Override
			protected String importAsString()
			{
				return getJPlayerData();
			}
		};

		WicketStage.getStage().getComponentProvider().addChild(this, aContent);

	}

	private String getJPlayerData()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("\n<script type=\"text/javascript\">");
		buffer.append("\n\t$(document).ready(function()");
		buffer.append("\n\t{");
		buffer.append("\n\t\t$(\"#" + playerId + "\").jPlayer(");
		buffer.append("\n\t\t{");
		buffer.append("\n\t\t\tready: function ()");
		buffer.append("\n\t\t\t{");
		// Scopes the jp-* control lookups to this container, so each player drives only its own
		// buttons and bars.
		buffer.append("\n\t\t\t\t$(this).jPlayer(\"option\", \"cssSelectorAncestor\", \"#" + containerId + "\");");
		buffer.append("\n\t\t\t\t$(this).jPlayer(\"setMedia\",{ mp3: \"" + link + "\" });");
		buffer.append("\n\t\t\t},");
		// swfPath names the directory of the Flash fallback; supplied limits jPlayer to the MP3
		// format given in setMedia.
		buffer.append("\n\t\t\tswfPath: \"js\",");
		buffer.append("\n\t\t\tsupplied: \"mp3\"");
		buffer.append("\n\t\t});");
		buffer.append("\n\t});");
		buffer.append("\n</script>");
		buffer.append("\n");
		// These ids must equal the playerId and containerId used in the script above, or the
		// player and controls are not found.
		buffer.append("\n\t<div id=\"" + playerId + "\" class=\"jp-jplayer\"></div>");
		buffer.append("\n\t<div id=\"" + containerId + "\" class=\"jp-audio\">");
		buffer.append("\n\t\t<div class=\"jp-type-single\">");
		buffer.append("\n\t\t\t<div class=\"jp-gui jp-interface\">");
		buffer.append("\n\t\t\t\t<ul class=\"jp-controls\">");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-play\" tabindex=\"1\">play</a></li>");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-pause\" tabindex=\"1\">pause</a></li>");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-stop\" tabindex=\"1\">stop</a></li>");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-mute\" tabindex=\"1\" title=\"mute\">mute</a></li>");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-unmute\" tabindex=\"1\" title=\"unmute\">unmute</a></li>");
		buffer.append("\n\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-volume-max\" tabindex=\"1\" title=\"max volume\">max volume</a></li>");
		buffer.append("\n\t\t\t\t</ul>");
		buffer.append("\n\t\t\t\t<div class=\"jp-progress\">");
		buffer.append("\n\t\t\t\t\t<div class=\"jp-seek-bar\">");
		buffer.append("\n\t\t\t\t\t\t<div class=\"jp-play-bar\"></div>");
		buffer.append("\n\t\t\t\t\t</div>");
		buffer.append("\n\t\t\t\t</div>");
		buffer.append("\n\t\t\t\t<div class=\"jp-volume-bar\">");
		buffer.append("\n\t\t\t\t\t<div class=\"jp-volume-bar-value\"></div>");
		buffer.append("\n\t\t\t\t</div>");
		buffer.append("\n\t\t\t\t<div class=\"jp-time-holder\">");
		buffer.append("\n\t\t\t\t\t<div class=\"jp-current-time\"></div>");
		buffer.append("\n\t\t\t\t\t<div class=\"jp-duration\"></div>");
		buffer.append("\n\t\t\t\t\t<ul class=\"jp-toggles\">");
		buffer.append("\n\t\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-repeat\" tabindex=\"1\" title=\"repeat\">repeat</a></li>");
		buffer.append("\n\t\t\t\t\t\t<li><a href=\"javascript:;\" class=\"jp-repeat-off\" tabindex=\"1\" title=\"repeat off\">repeat off</a></li>");
		buffer.append("\n\t\t\t\t\t</ul>");
		buffer.append("\n\t\t\t\t</div>");
		buffer.append("\n\t\t\t</div>");
		buffer.append("\n\t\t\t<div class=\"jp-title\">");
		buffer.append("\n\t\t\t\t<ul>");
		// The title shown is the fixed text Bubble, whatever the link.
		buffer.append("\n\t\t\t\t\t<li>Bubble</li>");
		buffer.append("\n\t\t\t\t</ul>");
		buffer.append("\n\t\t\t</div>");
		// jPlayer shows this block when the browser can play the media neither natively nor
		// through Flash.
		buffer.append("\n\t\t\t<div class=\"jp-no-solution\">");
		buffer.append("\n\t\t\t\t<span>Update Required</span>");
		buffer.append("\n\t\t\t\tTo play the media you will need to either update your browser to a recent version or update your <a href=\"http://get.adobe.com/flashplayer/\" target=\"_blank\">Flash plugin</a>.");
		buffer.append("\n\t\t\t</div>");
		buffer.append("\n\t\t</div>");
		buffer.append("\n\t</div>");
		return buffer.toString();
	}

}
