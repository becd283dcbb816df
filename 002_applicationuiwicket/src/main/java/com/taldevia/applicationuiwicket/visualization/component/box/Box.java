/*
 * Collapsible panel with a header, a content area and a pair of "+"/"-" toggles, all bound to an
 * inline JavaScript function unique to each instance. A per-instance id is used in the element ids
 * and in the function name, so several boxes on one page toggle independently. The isOpen flag
 * sets the starting display of the content and decides which toggle is visible. Clicking either
 * toggle calls the generated function, which flips the content's display and swaps the two
 * toggles.
 */
package com.taldevia.applicationuiwicket.visualization.component.box;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;

public class Box extends WicketPanel {
	private static final long serialVersionUID = 1L;

	public static final String COMPONENTID_HEADER = "header";
	public static final String COMPONENTID_CONTENT = "content";

	// Rend l'identifiant unique meme pour des boites creees dans la meme milliseconde
	private static final AtomicLong ID_COUNTER = new AtomicLong();

	private final String id;
	private final Component open;
	private final Component close;
	private final Container header;
	private final Container content;
	private final Component javascript;

	public Box(String aComponentId, Component aHeader, Component aContent, boolean isOpen) throws Exception {
		super(aComponentId);

		// For example, 1000 ms and a counter value of 7 give "1000_7", so the ids are
		// content_1000_7, open_1000_7 and close_1000_7, and the function is openCloseBox_1000_7.
		id = Calendar.getInstance().getTimeInMillis() + "_" + ID_COUNTER.incrementAndGet();
		// buildJavaScriptCode reads id, so id has to be assigned before this line.
		javascript = new Label("javascript", buildJavaScriptCode());
		// Without this, Wicket would HTML-escape the script and turn the quotes into entities,
		// which breaks the JavaScript.
		javascript.setEscapeModelStrings(false);

		open = WicketStage.getStage().getComponentProvider().buildTitle("open", "+");
		close = WicketStage.getStage().getComponentProvider().buildTitle("close", "-");
		header = new Container(COMPONENTID_HEADER, aHeader);
		content = new Container(COMPONENTID_CONTENT, aContent);

		// These ids must match the getElementById lookups in the generated script.
		open.add(AttributeModifier.replace("id", "open_" + id));
		open.add(AttributeModifier.replace("onclick", "openCloseBox_" + id + "();"));
		// An open box shows its close toggle, a closed one its open toggle.
		open.add(AttributeModifier.replace("style", "cursor:pointer;font-size:20px;width:20px" + (isOpen ? ";display:none" : "")));

		close.add(AttributeModifier.replace("id", "close_" + id));
		close.add(AttributeModifier.replace("onclick", "openCloseBox_" + id + "();"));
		close.add(AttributeModifier.replace("style",
				"cursor:pointer;font-size:20px;width:20px" + (isOpen ? "" : ";display:none")));

		header.add(AttributeModifier.replace("id", "header_" + id));

		content.add(AttributeModifier.replace("id", "content_" + id));

		// The script tests for an inline display of "none", so a closed box must start with
		// exactly that value for its first click to open it.
		if (isOpen) {
			content.add(AttributeModifier.replace("style", "display:block"));
		} else {
			content.add(AttributeModifier.replace("style", "display:none"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, javascript);
		WicketStage.getStage().getComponentProvider().addChild(this, open);
		WicketStage.getStage().getComponentProvider().addChild(this, close);
		WicketStage.getStage().getComponentProvider().addChild(this, header);
		WicketStage.getStage().getComponentProvider().addChild(this, content);
	}

	/**
	 * Builds the body of the toggle function. Any display value other than "none" on the content
	 * counts as open, so a click hides the content, shows "+" and hides "-", and the opposite
	 * click does the reverse.
	 */
	private String buildJavaScriptCode() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("\n\tfunction openCloseBox_" + id + "() ");
		buffer.append("\n\t{");
		buffer.append("\n\t\tvar box = document.getElementById(\"content_" + id + "\");");
		buffer.append("\n\t\tvar boxOpen = document.getElementById(\"open_" + id + "\");");
		buffer.append("\n\t\tvar boxClose = document.getElementById(\"close_" + id + "\");");
		buffer.append("\n\t\tif( box.style.display == \"none\" )");
		buffer.append("\n\t\t{");
		buffer.append("\n\t\t\tbox.style.display = \"block\";");
		buffer.append("\n\t\t\tboxOpen.style.display = \"none\";");
		buffer.append("\n\t\t\tboxClose.style.display = \"block\";");
		buffer.append("\n\t\t}");
		buffer.append("\n\t\telse");
		buffer.append("\n\t\t{");
		buffer.append("\n\t\t\tbox.style.display = \"none\";");
		buffer.append("\n\t\t\tboxOpen.style.display = \"block\";");
		buffer.append("\n\t\t\tboxClose.style.display = \"none\";");
		buffer.append("\n\t\t}");
		buffer.append("\n\t}");
		return buffer.toString();
	}
}
