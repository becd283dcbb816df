/*
 * Supplies labels and ids for selection lists of frontend entities: the visible name comes from
 * FrontEndModel's display text and the id is the entity id formatted as a string.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.select.value.IChoiceDisplayer;
import com.taldevia.datatype.util.converter.IntegerConverter;

public class DefaultEntityChoiceDisplayer implements IChoiceDisplayer<FrontendEntity>
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getNoSelectionLabel() throws Exception
	{
		return "----";
	}

	public String getEmptyLabel() throws Exception
	{
		return "----";
	}

	@Override
	public String getChoiceName(FrontendEntity aChoice) throws Exception
	{
		return FrontEndModel.getInstance().display(aChoice);
	}

	@Override
	public String getChoiceId(FrontendEntity aChoice) throws Exception
	{
		// The entity id is the value posted back for this choice and is used to find the selected
		// entity.
		return IntegerConverter.getInstance().formatAsString(aChoice.getEntityId());
	}
}
