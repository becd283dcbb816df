/*
 * Panel that wraps a dropdown selector so the selector can be rendered and re-rendered as one
 * unit.
 */
package com.taldevia.applicationuiwicket.component.selection;

import org.apache.wicket.markup.html.panel.Panel;

public class DropdownPanel extends Panel
{
	private static final long	serialVersionUID	= 1L;

	private final DropdownChoiceSelector<?> selector;

	public DropdownPanel(String aComponentId,DropdownChoiceSelector<?> aSelector)
	{
		super(aComponentId);
		selector=aSelector;
		// A markup id plus a placeholder tag let Ajax find and redraw the panel even while it is
		// hidden.
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
		// addOrReplace keeps the selector's own component id as its child id.
		addOrReplace(selector);
	}

	public DropdownChoiceSelector<?> getSelector()
	{
		return selector;
	}

}
