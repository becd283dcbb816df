package com.taldevia.applicationuiwicket.component.panel;

import com.taldevia.util.error.ErrorUtil;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Base panel of the Wicket components. Panels are repainted through Ajax refresh lists and are
 * often hidden, so each one keeps a markup id and a placeholder tag.
 */
public class WicketPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public WicketPanel(String aComponentId) {
		super(aComponentId);
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
	}

	/**
	 * Reports an exception raised while building a child: the message becomes a feedback error on
	 * the given component.
	 */
	public void error(Exception e, Component aComponent) {
		e.printStackTrace();
		aComponent.error(ErrorUtil.getErrorMessage(e));
	}
}
