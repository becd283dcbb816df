/*
 * Renders a clickable Ajax button panel that shows an image picked by a button key and a title
 * looked up for the session language, plus a busy indicator. The public constructor wraps a click
 * processor in an AjaxLink, and the protected one lets a subclass supply its own link. The
 * constructor stores key and name, adds the indicator panel, then runs init to put image and title
 * inside the link and the link inside this panel. getAjaxIndicatorMarkupId points Wicket's Ajax
 * busy display at that indicator.
 */
package com.taldevia.applicationuiwicket.component.button;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.Util;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxIndicatorAware;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.ajax.markup.html.AjaxIndicatorAppender;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.panel.EmptyPanel;

public class Button extends WicketPanel implements IAjaxIndicatorAware {
	private static final long serialVersionUID = 1L;

	public static final String PROPERTIES = "properties";
	public static final String COMPONENT_ID = "button";
	
	private final ButtonKey key;
	private final String name;

	/**
	 * Lives inside an empty panel with id "indicator"; its markup id is what
	 * getAjaxIndicatorMarkupId reports.
	 */
	private final AjaxIndicatorAppender indicator = new AjaxIndicatorAppender();
	private final AbstractLink link;
	
	public Button(String aComponentId, ButtonKey aKey, String aName, WicketClickProcessor aClickProcessor) {
		// On click the processor fills a fresh list with components to re-render, and each one is
		// added to the Ajax target so only those parts of the page update.
		this(aComponentId, aKey, aName, new AjaxLink<String>("link") {
			private static final long serialVersionUID = 1L;
			@Override
			public void onClick(AjaxRequestTarget aRefresh) {
				try {
					final ArrayList<Component> aDataToRefresh = new ArrayList<Component>();
					aClickProcessor.onClick(aDataToRefresh);
					if (Util.isEmptyOrNullCollection(aDataToRefresh) == false) {
						for (Component aData : aDataToRefresh) {
							aRefresh.add(aData);
						}			
					}
				} catch (Exception e) {
					// An exception from the processor is printed and posted as a Wicket error
					// message on the link; since the loop comes after the call, nothing collected
					// before the throw is re-rendered.
					e.printStackTrace();
					error(e);
				}
			}
		});
	}
	
	protected Button(String aComponentId, ButtonKey aKey, String aName, AbstractLink aLink) {
		super(aComponentId);
		key = aKey;
		// An empty or null name falls back to the key's own key string, so aKey must not be null
		// in that case.
		if (Util.isEmptyOrNullString(aName) == false) {
			name = aName;
		} else {
			name = key.getKey();
		}
		
		link = aLink;
		
		WicketStage.getStage().getComponentProvider().addChild(this, new EmptyPanel("indicator").add(indicator));
			
		// init calls the overridable image and title builders, so a subclass's override runs
		// before that subclass's own fields are assigned.
		init();
	}
	
	public String getAjaxIndicatorMarkupId() {
		return indicator.getMarkupId();
	}
	
	protected Component getTitleComponent(String aComponentId) {
		final String aTitle = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), name, name);
		return WicketStage.getStage().getComponentProvider().buildTitle(aComponentId, aTitle);
	}
	
	protected Component getImageComponent(String aComponentId) {
		if (key != null) {
			return WicketStage.getStage().getImageProvider().buildImageComponent(aComponentId, key);
		} else {
			return new Empty(aComponentId);				
		}
	}
	
	public final void init() {
		// Image and title go into the link first, then the link into this panel.
		WicketStage.getStage().getComponentProvider().addChild(link, getImageComponent("image"));
		WicketStage.getStage().getComponentProvider().addChild(link, getTitleComponent("title"));
		
		WicketStage.getStage().getComponentProvider().addChild(this, link);
	}
	
	public AbstractLink getLink() {
		return link;
	}
}
