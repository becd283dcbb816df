/*
 * Shows a header that, on mouse-over, is hidden and replaced by a content area, which swaps back
 * to the header when the mouse leaves it. The constructor first builds a per-instance id, then
 * emits inline JavaScript through an unescaped label. It wires the header and content containers
 * to that script with element-id and event attributes carrying the same suffix, so several boxes
 * on one page stay independent.
 */
package com.taldevia.applicationuiwicket.visualization.component.hoverbox;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;

public class HoverBox extends WicketPanel
{
	private static final long serialVersionUID = 1L;

	public static final String COMPONENTID_HEADER = "header";
	public static final String COMPONENTID_CONTENT = "content";

	// Keeps the id unique for boxes built within the same millisecond
	private static final AtomicLong ID_COUNTER = new AtomicLong();

	/**
	 * Timestamp in milliseconds plus counter, e.g. <millis>_3; it suffixes the element ids and
	 * script function names.
	 */
	private final String id;

	private final Component javascript;
	private final Container header;
	private final Container content;

	public HoverBox(String aComponentId, Component aHeader, Component aContent)
	{
		super(aComponentId);
		id = Calendar.getInstance().getTimeInMillis() + "_" + ID_COUNTER.incrementAndGet();
		// The script embeds id, so id must be assigned on the line before this.
		javascript = new Label("javascript", buildJavaScriptCode());
		// Without this, quotes in the script would be escaped and it would not run.
		javascript.setEscapeModelStrings(false);

		header = new Container(COMPONENTID_HEADER, aHeader);
		content = new Container(COMPONENTID_CONTENT, aContent);
		header.add(AttributeModifier.replace("id", "header_" + id));
		header.add(AttributeModifier.replace("onmouseover", "onMouseHover_" + id + "();"));
		content.add(AttributeModifier.replace("id", "content_" + id));
		// Content starts hidden; onMouseHover_<id> on the header shows it, and onMouseLeave_<id>
		// on the content hides it again.
		content.add(AttributeModifier.replace("style", "display:none"));
		content.add(AttributeModifier.replace("onmouseleave", "onMouseLeave_" + id + "();"));

		WicketStage.getStage().getComponentProvider().addChild(this, javascript);
		WicketStage.getStage().getComponentProvider().addChild(this, header);
		WicketStage.getStage().getComponentProvider().addChild(this, content);
	}

	private String buildJavaScriptCode()
	{
		StringBuilder buffer = new StringBuilder();
		buffer.append("\n\tfunction onMouseHover_" + id + "() ");
		buffer.append("\n\t{");

		buffer.append("\n\t\tvar header = document.getElementById(\"header_" + id + "\");");
		buffer.append("\n\t\tvar content = document.getElementById(\"content_" + id + "\");");

		buffer.append("\n\t\theader.style.display = \"none\";");
		buffer.append("\n\t\tcontent.style.display = \"block\";");
		buffer.append("\n\t}");
		buffer.append("\n\tfunction onMouseLeave_" + id + "() ");
		buffer.append("\n\t{");
		buffer.append("\n\t\tvar header = document.getElementById(\"header_" + id + "\");");
		buffer.append("\n\t\tvar content = document.getElementById(\"content_" + id + "\");");
		buffer.append("\n\t\theader.style.display = \"block\";");
		buffer.append("\n\t\tcontent.style.display = \"none\";");
		buffer.append("\n\t}");
		return buffer.toString();
	}
}
