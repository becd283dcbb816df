package com.taldevia.applicationuiwicket.component.empty;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Placeholder that fills a markup slot with nothing, so each slot always gets a child. Being a
 * panel, it ignores whatever the slot's tag holds.
 */
public class Empty extends Panel {

	private static final long serialVersionUID = 1L;

	public Empty(String aComponentId) {
		super(aComponentId);
	}
}
