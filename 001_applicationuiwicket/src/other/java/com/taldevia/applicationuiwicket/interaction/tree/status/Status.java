/*
 * Draws one connector cell of a tree row as a panel holding an image displayer. The panel serves
 * as its own Wicket model. getCssId returns the CSS id it was given, or "treestatus_empty" when
 * that id is null or empty.
 */
package com.taldevia.applicationuiwicket.interaction.tree.status;

import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.string.StringUtil;

import org.apache.wicket.model.IModel;

public class Status extends WicketPanel implements IModel<Status>
{
	private static final long serialVersionUID = 1L;

	private final String cssId;

	protected Status( final String aComponentId )
	{
		// The CSS id is null here, so getCssId falls back to "treestatus_empty".
		this( aComponentId, null );
	}

	public Status( final String aComponentId, final String aCssId )
	{
		super( aComponentId );

		cssId = aCssId;

		WicketStage.getStage().getComponentProvider().addChild( this, new ImageDisplayer( "empty", "empty", null, 25, 0, 0 ) );
	}

	@Override
	public Status getObject()
	{
		return this;
	}

	@Override
	public void setObject( final Status aStatus )
	{
	}

	public String getCssId()
	{
		if( !StringUtil.isEmptyOrNull( cssId ) )
		{
			return cssId;
		}

		return "treestatus_empty";
	}
}
