package com.taldevia.applicationuiwicket.component.selection;

import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.util.Util;

import java.util.logging.Logger;

import org.apache.wicket.markup.html.form.ChoiceRenderer;

/**
 * Renders the choices of a selector with the names and ids of its displayer. A chosen id is
 * turned back into the choice whose id it is.
 */
public class WicketChoiceRenderer<CHOICE> extends ChoiceRenderer<CHOICE>
{
	public static final Logger logger=Util.getLogger(WicketChoiceRenderer.class.getName());

	private static final long serialVersionUID = 1L;

	private final IChoiceDisplayer<CHOICE> displayer;

	public WicketChoiceRenderer(IChoiceDisplayer<CHOICE> aDisplayer)
	{
		displayer=aDisplayer;
	}

	@Override
	public Object getDisplayValue(CHOICE aChoice)
	{
		try
		{
			return displayer.getChoiceName(aChoice);
		}
		catch(Exception e)
		{
			Util.logError(logger,e);
			return null;
		}
	}

	@Override
	public String getIdValue(CHOICE aChoice,int anIndex)
	{
		try
		{
			return displayer.getChoiceId(aChoice);
		}
		catch(Exception e)
		{
			Util.logError(logger,e);
			return null;
		}
	}
}
