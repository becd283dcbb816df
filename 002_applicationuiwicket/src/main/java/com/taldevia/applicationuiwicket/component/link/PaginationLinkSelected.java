/*
 * Builds a PaginationLink, then changes only the style of this panel's own tag.
 */
package com.taldevia.applicationuiwicket.component.link;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;

import org.apache.wicket.AttributeModifier;

/**
 * Link of the current page, shown in bold.
 */
public class PaginationLinkSelected extends PaginationLink {

	private static final long serialVersionUID = 1L;

	public PaginationLinkSelected(String aComponentId, String aText, WicketClickProcessor aClickProcessor) {
		super(aComponentId, aText, aClickProcessor);
		// append keeps any style already on the tag and adds the bold rule after it.
		add(AttributeModifier.append("style", "font-weight:bold;"));
	}
}
