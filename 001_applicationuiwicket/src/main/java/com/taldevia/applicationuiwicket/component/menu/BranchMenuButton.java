/*
 * Builds a menu button panel with an image and a localized title. The image is derived from a
 * button key, and the title from a name that falls back to the key's text. Both children are added
 * during construction through the final init.
 */
package com.taldevia.applicationuiwicket.component.menu;

import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.util.string.StringUtil;

import org.apache.wicket.Component;

public class BranchMenuButton extends WicketPanel
{
	private static final long	serialVersionUID	= 1L;
	
	public static final String PROPERTIES="properties";
	public static final String COMPONENT_ID="button";

	private final ButtonKey key;
	private final String name;

	public BranchMenuButton(String aComponentId,ButtonKey aKey,String aName)
	{
		super(aComponentId);
		key=aKey;
		
		// An empty or null name falls back to the key's own text, so the label lookup below still
		// has a key.
		if(!StringUtil.isEmptyOrNull(aName))
		{
			name=aName;
		}
		else
		{
			name=key.getKey();			
		}

		// init runs inside the constructor, so any subclass override of the two factory methods
		// runs before the subclass's own fields are assigned.
		init();
	}

	protected Component getTitleComponent(String aComponentId)
	{
		// The name is both the label key and the default, so an untranslated name is shown as is.
		String aTitle=WicketStage.getStage().getLabelProvider().getLabelWithDefaultValue(WicketSession.getSession().getLanguage(),name,name);
		return WicketStage.getStage().getComponentProvider().buildTitle(aComponentId,aTitle);
	}

	protected Component getImageComponent(String aComponentId)
	{
		// Without a key there is no image to look up, so an Empty placeholder fills the "image"
		// id.
		if(key!=null)
		{
			return WicketStage.getStage().getImageProvider().buildImageComponent(aComponentId,key);
		}
		else
		{
			return new Empty(aComponentId);
		}
	}

	public final void init()
	{
		WicketStage.getStage().getComponentProvider().addChild(this,getImageComponent("image"));
		
		WicketStage.getStage().getComponentProvider().addChild(this,getTitleComponent("title"));
	}



}
