/*
 * Dropdown over a fixed array of strings, labelled by the default string displayer. Their order
 * follows the array, and the selection is bound to the given model.
 */
package com.taldevia.applicationuiwicket.component.selection;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.DefaultStringChoiceDisplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StringSelector extends DropdownChoiceSelector<String>
{
	private static final long	serialVersionUID	= 1L;

	public StringSelector(String aComponentId,ObjectModel<String> aModel,final String[] anAllowedValueList,boolean isAutoSubmit) throws Exception
	{
		super(aComponentId,
				(IChoiceProvider<String>&Serializable)(aFilter->{
					List<String> aValueList=new ArrayList<String>();
					for(String aValue:anAllowedValueList)
					{
						aValueList.add(aValue);
					}
					return aValueList;
				}),
				null,
				new DefaultStringChoiceDisplayer(),
				null,
				aModel,
				isAutoSubmit);
	}
}
