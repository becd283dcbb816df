/*
 * Panel holding one label "text"; every constructor ends in the String-colour one, which styles
 * the label only when a colour text is given.
 */
package com.taldevia.applicationuiwicket.component.title;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.datatype.color.ColorEnum;
import com.taldevia.util.string.StringUtil;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class Title extends Panel {

	private static final long serialVersionUID = 1L;

	public Title(String aComponentId, String aText) {
		// The cast picks the String overload, since a bare null would match both it and the
		// ColorEnum one.
		this(aComponentId, aText, (String) null);
	}

	public Title(String aComponentId, String aText, ColorEnum aColor) {
		this(aComponentId, aText, aColor != null ? aColor.getHexa() : null);
	}

	public Title(String aComponentId, String aText, String aColor) {
		super(aComponentId);
		// Markup id and placeholder tag let an Ajax request repaint this panel, even while it is
		// hidden.
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);

		Label aLabel = new Label("text", aText);
		if (!StringUtil.isEmptyOrNull(aColor)) {
			aLabel.add(AttributeModifier.append("style", "font-weight:bold;background-color:" + aColor + ";color:#000000"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, aLabel);
	}

}
