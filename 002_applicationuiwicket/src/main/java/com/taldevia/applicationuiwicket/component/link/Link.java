/*
 * Builds an Ajax text link panel. The constructor creates an AjaxLink with the id "link", sets the
 * given text as its body and adds it to this panel. On a click the processor fills a list of
 * components, and each one is added to the Ajax target, so only those components repaint.
 */
package com.taldevia.applicationuiwicket.component.link;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.model.Model;

/**
 * Ajax text link: a click runs the processor and repaints the components it lists.
 */
public class Link extends WicketPanel {

	private static final long serialVersionUID = 1L;

	public Link(String aComponentId, String aText, WicketClickProcessor aClickProcessor) {
		super(aComponentId);
		final AjaxLink<String> aLink = new AjaxLink<String>("link") {
			private static final long serialVersionUID = 1L;
			@Override
			public void onClick(AjaxRequestTarget aRefresh) {
				try {
					// A new list is made on each click, so components listed by an earlier click
					// are not repainted again.
					final ArrayList<Component> aDataToRefresh = new ArrayList<Component>();
					aClickProcessor.onClick(aDataToRefresh);
					// A processor that lists nothing leaves the target empty, and nothing is
					// repainted.
					if (Util.isEmptyOrNullCollection(aDataToRefresh) == false) {
						for (Component aData : aDataToRefresh) {
							aRefresh.add(aData);
						}
					}
				} catch (Exception e) {
					// Failures become a feedback error on the link instead of propagating.
					e.printStackTrace();
					error(e);
				}
			}
		};
		aLink.setBody(Model.of(aText));
		WicketStage.getStage().getComponentProvider().addChild(this, aLink);
	}
}
