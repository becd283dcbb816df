/*
 * Dropdown over a fixed array of enum constants, labelled by the default enum displayer. Their
 * order follows the array, and the selection is bound to the given model.
 */
package com.taldevia.applicationuiwicket.component.selection;

import com.taldevia.applicationui.component.model.ObjectModel;
import com.taldevia.applicationui.component.select.value.DefaultEnumChoiceDiplayer;
import com.taldevia.applicationui.component.select.value.IChoiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnumSelector<ENUM extends Enum<ENUM>&Serializable> extends DropdownChoiceSelector<ENUM>
{
	private static final long	serialVersionUID	= 1L;

	public EnumSelector(String aComponentId,ObjectModel<ENUM> aModel,final ENUM[] anAllowedValueList,boolean isAutoSubmit) throws Exception
	{
		super(aComponentId,
				(IChoiceProvider<ENUM>&Serializable)(aFilter->{
					List<ENUM> aValueList=new ArrayList<ENUM>();
					for(ENUM aValue:anAllowedValueList)
					{
						aValueList.add(aValue);
					}
					return aValueList;
				}),
				null,
				new DefaultEnumChoiceDiplayer(),
				null,
				aModel,
				isAutoSubmit);
	}
}
