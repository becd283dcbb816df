/*
 * Base for menu panels that hold one content component. Subclasses call init after construction,
 * which places that content inside a "menu-content" container; overrides extend init by calling
 * super first.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.container.Container;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;

import org.apache.wicket.Component;

public abstract class AbstractMenu extends WicketPanel
{
	private static final long serialVersionUID = 1L;

	public static final String	COMPONENTID_CONTENT	= "content";

	private final Component content;

	protected AbstractMenu(String aComponentId,Component aContent)
	{
		super(aComponentId);
		content=aContent;
	}
	
	public Component getContent()
	{
		return content;
	}

	/**
	 * Not called by the constructor, so the content is only added to the component tree once init
	 * runs.
	 */
	public void init()
	{
		// wrap the menu content in a container
		Container aContentContainer=new Container("menu-content",getContent());
		// The wrapper emits neither a markup id nor a placeholder tag.
		aContentContainer.setOutputMarkupId(false);
		aContentContainer.setOutputMarkupPlaceholderTag(false);
		WicketStage.getStage().getComponentProvider().addChild(this,aContentContainer);		
	}

}
