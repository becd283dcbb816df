/*
 * Labels and ids for selection lists whose choices wrap a frontend entity: each method first calls
 * getEntity() and then works as the plain entity displayer does.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationfrontend.domain.FrontendEntityWrapper;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.datatype.util.converter.IntegerConverter;

public class DefaultTypedEntityWrapperChoiceDisplayer<T extends FrontendEntityWrapper> implements IChoiceDisplayer<T>
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getNoSelectionLabel() throws Exception
	{
		return "----";
	}

	/**
	 * Returns the same "----" placeholder as getNoSelectionLabel.
	 */
	public String getEmptyLabel() throws Exception
	{
		return "----";
	}

	@Override
	public String getChoiceName(T aChoice) throws Exception
	{
		// The visible name is the display text of the wrapped entity, not of the wrapper.
		return FrontEndModel.getInstance().display(aChoice.getEntity());
	}

	@Override
	public String getChoiceId(T aChoice) throws Exception
	{
		// The id is the wrapped entity's id, so two wrappers around the same entity get the same
		// choice id.
		return IntegerConverter.getInstance().formatAsString(aChoice.getEntity().getEntityId());
	}
}
