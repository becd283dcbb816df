/*
 * Radio-button group whose choices come from a provider, narrowed by a filter, labelled by a
 * displayer and optionally ordered by a comparer. Its selection is read from and written to an
 * ObjectModel through a Wicket model adapter. Both adapters log exceptions and fall back to null
 * or no-op instead of failing the render. With autoSubmit on, each change updates the model
 * without a full form submit.
 */
package com.taldevia.applicationuiwicket.component.selection;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceComparer;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.form.FormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.RadioChoice;

public class RadioChoiceSelector<CHOICE extends Serializable> extends RadioChoice<CHOICE>
{
	/**
	 * Shared by both model adapters to log exceptions they catch.
	 */
	public static final Logger logger=Util.getLogger(RadioChoiceSelector.class.getName());

	private static final long			serialVersionUID	= 1L;

	private final IChoiceProvider<CHOICE>	provider;
	private final IChoiceFilter<CHOICE>	filter;
	private final IChoiceDisplayer<CHOICE> displayer;
	private final IChoiceComparer<CHOICE> comparer;
	private final boolean autoSubmit;

	public RadioChoiceSelector(String aComponentId,IChoiceProvider<CHOICE> aProvider,IChoiceFilter<CHOICE> aFilter,IChoiceDisplayer<CHOICE> aDisplayer,IChoiceComparer<CHOICE> aComparer,ObjectModel<CHOICE> aModel,boolean isAutoSubmit)
	{
		super(aComponentId);
		setOutputMarkupId(true);
		provider=aProvider;
		
		filter=aFilter;

		displayer=aDisplayer;

		comparer=aComparer;

		autoSubmit=isAutoSubmit;

		// Wraps each radio in its own table row and cell, so the markup must place the component
		// inside a table.
		setPrefix("<tr><td>");
		setSuffix("</td></tr>");

		setChoiceRenderer(new WicketChoiceRenderer<CHOICE>(displayer));

		// Adapter over the caller's ObjectModel: a read that throws yields null, so no option is
		// selected; a failed write is logged and dropped.
		setModel(new WicketModel<CHOICE>()
		{
			private static final long serialVersionUID=1L;
			@Override
			public CHOICE getObject()
			{
				try
				{
					return aModel.getObject();
				}
				catch(Exception e)
				{
					Util.logError(logger,e);
					return null;
				}
			}
			@Override
			public void setObject(CHOICE aChoice)
			{
				try
				{				
					aModel.setObject(aChoice);
				}
				catch(Exception e)
				{
					Util.logError(logger,e);
				}
			}
		});

		// The behavior pushes each change into the model as it happens; onUpdate is empty, so only
		// that model update takes place.
		if(autoSubmit)
		{
			add(new FormComponentUpdatingBehavior()
			{
				private static final long	serialVersionUID	= 1L;
				
				@Override
				protected void onUpdate()
				{
				}
				@Override
				protected void onError(RuntimeException ex)
				{
					super.onError(ex);
				}
			});
		}
	}

	protected String getNullValidDisplayValue()
	{
		return "";
	}

	protected String getNullKeyDisplayValue()
	{
		return "";
	}

	/**
	 * Builds a fresh model on each call. Its getObject asks the provider again on each read, so
	 * choices reflect current data.
	 */
	@Override
	public WicketModel<? extends List<? extends CHOICE>> getChoicesModel()
	{
		return new WicketModel<List<? extends CHOICE>>()
		{
			private static final long serialVersionUID=1L;
			@Override
			public List<? extends CHOICE> getObject()
			{
				try
				{
					List<? extends CHOICE> aChoices=provider.buildChoices(filter);
					// List.sort orders the provider's list in place; with no comparer, or a null
					// list, the provider's order is kept.
					if(comparer!=null&&aChoices!=null)
					{
						aChoices.sort(new Comparator<CHOICE>()
						{
							@Override
							public int compare(CHOICE aChoice1,CHOICE aChoice2)
							{
								return comparer.compare(aChoice1,aChoice2);
							}
						});
					}
					return aChoices;
				}
				catch(Exception e)
				{
					Util.logError(logger,e);
					// A failed choice build is logged and null is returned rather than raising
					// during render.
					return null;
				}
			}
			// Choices are read-only here; any value set is ignored.
			@Override
			public void setObject(List<? extends CHOICE> aValue)
			{
			}
		};
	}

}
