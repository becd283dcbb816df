/*
 * Behaves exactly as Link with the same text and processor. PaginationLinkSelected extends it to
 * mark the current page.
 */
package com.taldevia.applicationuiwicket.component.link;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;

/**
 * Page-number link of a paginator.
 */
public class PaginationLink extends Link {

	private static final long serialVersionUID = 1L;

	public PaginationLink(String aComponentId, String aText, WicketClickProcessor aClickProcessor) {
		super(aComponentId, aText, aClickProcessor);
	}
}
