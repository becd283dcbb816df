/*
 * Panel that wraps a radio selector so the selector can be rendered and re-rendered as one unit.
 */
package com.taldevia.applicationuiwicket.component.selection;

import org.apache.wicket.markup.html.panel.Panel;

public class RadioPanel extends Panel
{
	private static final long	serialVersionUID	= 1L;

	private final RadioChoiceSelector<?> selector;

	public RadioPanel(String aComponentId,RadioChoiceSelector<?> aSelector)
	{
		super(aComponentId);

		selector=aSelector;
		
		// The markup id and placeholder tag let Ajax target the panel, including while it is
		// hidden.
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
		addOrReplace(selector);
	}

	public RadioChoiceSelector<?> getSelector()
	{
		return selector;
	}

}
