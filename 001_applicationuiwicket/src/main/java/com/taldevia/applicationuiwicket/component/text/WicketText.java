/*
 * Renders a text string as a Wicket panel holding one Label with id "text", optionally styled with
 * a font size, a bold background color and a text color. The ColorEnum constructors turn each
 * color into its hex string through getHexa, passing null for a missing color, and every
 * constructor ends in the String-based one, which builds the label.
 */
package com.taldevia.applicationuiwicket.component.text;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.datatype.color.ColorEnum;
import com.taldevia.util.string.StringUtil;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class WicketText extends Panel {

	private static final long serialVersionUID = 1L;

	public WicketText(String aComponentId, String aText) {
		this(aComponentId, aText, 0, (String) null, (String) null);
	}

	public WicketText(String aComponentId, String aText, int aSize) {
		this(aComponentId, aText, aSize, (String) null, (String) null);
	}

	public WicketText(String aComponentId, String aText, ColorEnum aBackGroundColor) {
		this(aComponentId, aText, 0, aBackGroundColor != null ? aBackGroundColor.getHexa() : null, null);
	}

	public WicketText(String aComponentId, String aText, ColorEnum aBackGroundColor, ColorEnum aTextColor) {
		this(aComponentId, aText, 0, aBackGroundColor != null ? aBackGroundColor.getHexa() : null,
				aTextColor != null ? aTextColor.getHexa() : null);
	}

	public WicketText(String aComponentId, String aText, int aSize, ColorEnum aBackGroundColor, ColorEnum aTextColor) {
		this(aComponentId, aText, aSize, aBackGroundColor != null ? aBackGroundColor.getHexa() : null,
				aTextColor != null ? aTextColor.getHexa() : null);
	}

	public WicketText(String aComponentId, String aText, int aSize, String aBackGroundColor, String aTextColor) {
		super(aComponentId);
		// Enable AJAX updates
		setOutputMarkupId(true);
		// Keeps a placeholder tag in the page while the panel is hidden, so an AJAX response can
		// later show it again in the same spot.
		setOutputMarkupPlaceholderTag(true);

		Label aLabel = new Label("text", aText);
		aLabel.add(AttributeModifier.append("class", "text"));
		// A size of zero, which the shorter constructors pass, or a negative size adds no font
		// size; 14 adds "font-size: 14px;".
		if (aSize > 0) {
			aLabel.add(AttributeModifier.append("style", "font-size: " + aSize + "px;"));
		}
		// Wicket's append joins values with a space, so size, background and text color pieces end
		// up in that order in one style attribute.
		if (!StringUtil.isEmptyOrNull(aBackGroundColor)) {
			aLabel.add(AttributeModifier.append("style", "font-weight:bold;background-color:" + aBackGroundColor + ";"));
		}
		if (!StringUtil.isEmptyOrNull(aTextColor)) {
			aLabel.add(AttributeModifier.append("style", "color:" + aTextColor + ";"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, aLabel);
	}

}
