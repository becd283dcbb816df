/*
 * Renders an Ajax button panel that shows only the image picked by a button key, with no title and
 * no busy indicator. The public constructor wraps a click processor in an AjaxLink, and the
 * protected one takes a ready link from a subclass. The constructor stores key and name, then init
 * puts the image into the link and the link into this panel.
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
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.link.AbstractLink;

public class ImageButton extends WicketPanel {
	private static final long serialVersionUID = 1L;

	public static final String COMPONENT_ID = "button";
	
	private final ButtonKey key;
	private final String name;

	private final AbstractLink link;
	
	public ImageButton(String aComponentId, ButtonKey aKey, String aName, WicketClickProcessor aClickProcessor) {
		// On click the processor fills a fresh list with components, and each is added to the Ajax
		// target for re-rendering.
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
					// A processor exception is printed and posted as a Wicket error message on the
					// link, and the click then refreshes nothing.
					e.printStackTrace();
					error(e);
				}
			}
		});
	}
	
	protected ImageButton(String aComponentId, ButtonKey aKey, String aName, AbstractLink aLink) {
		super(aComponentId);
		key = aKey;
		// With an empty or null name the key's key string is used, so aKey must not be null then.
		if (Util.isEmptyOrNullString(aName) == false) {
			name = aName;
		} else {
			name = key.getKey();
		}
		
		link = aLink;
			
		init();
	}
	
	protected Component getTitleComponent(String aComponentId) {
		final String aTitle = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), name, name);
		return WicketStage.getStage().getComponentProvider().buildTitle(aComponentId, aTitle);
	}
	
	protected Component getImageComponent(String aComponentId) {
		// Without a key an Empty component with the same id takes the image slot, so the link
		// still has its "image" child.
		if (key != null) {
			return WicketStage.getStage().getImageProvider().buildImageComponent(aComponentId, key);
		} else {
			return new Empty(aComponentId);				
		}
	}
	
	protected final void init() {
		WicketStage.getStage().getComponentProvider().addChild(link, getImageComponent("image"));
		WicketStage.getStage().getComponentProvider().addChild(this, link);
	}
}
