package com.taldevia.applicationuiwicket.component.selection;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceFilter;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponentUpdatingBehavior;

/**
 * Drop-down whose choices are rebuilt from the provider on each read. Reads and writes of the
 * selection go through the ObjectModel, and errors are logged instead of thrown. It needs a select
 * tag in the markup.
 */
public class DropdownChoiceSelector<CHOICE extends Serializable> extends DropDownChoice<CHOICE>
{
	public static final Logger logger=Util.getLogger(DropdownChoiceSelector.class.getName());

	private static final long			serialVersionUID	= 1L;

	private final IChoiceProvider<CHOICE>	provider;
	private final IChoiceFilter<CHOICE>	filter;
	private final IChoiceDisplayer<CHOICE> displayer;

	public DropdownChoiceSelector(String aComponentId,IChoiceProvider<CHOICE> aProvider,IChoiceFilter<CHOICE> aFilter,IChoiceDisplayer<CHOICE> aDisplayer,ObjectModel<CHOICE> aModel,boolean isAutoSubmit)
	{
		super(aComponentId);
		setOutputMarkupId(true);
		provider=aProvider;

		filter=aFilter;

		displayer=aDisplayer;

		setChoiceRenderer(new WicketChoiceRenderer<CHOICE>(displayer));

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

		// With autoSubmit, each change posts the form. The behavior updates the model itself, so
		// onUpdate stays empty.
		if(isAutoSubmit)
		{
			add(new FormComponentUpdatingBehavior()
			{
				private static final long	serialVersionUID	= 1L;

				@Override
				protected void onUpdate()
				{
				}
			});
		}
	}

	/**
	 * The label of the empty option, offered when null is a valid choice.
	 */
	@Override
	protected String getNullValidDisplayValue()
	{
		return getLabel(true);
	}

	/**
	 * The label shown while nothing is selected and null is no valid choice.
	 */
	@Override
	protected String getNullKeyDisplayValue()
	{
		return getLabel(false);
	}

	private String getLabel(boolean isEmpty)
	{
		try
		{
			String aLabel=isEmpty?displayer.getEmptyLabel():displayer.getNoSelectionLabel();
			return aLabel!=null?aLabel:"";
		}
		catch(Exception e)
		{
			Util.logError(logger,e);
			return "";
		}
	}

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
					return provider.buildChoices(filter);
				}
				catch(Exception e)
				{
					// No choices rather than a failed page.
					Util.logError(logger,e);
					return new ArrayList<CHOICE>();
				}
			}
			// Choices are read-only; writes are ignored.
			@Override
			public void setObject(List<? extends CHOICE> aValue)
			{
			}
		};
	}

}
