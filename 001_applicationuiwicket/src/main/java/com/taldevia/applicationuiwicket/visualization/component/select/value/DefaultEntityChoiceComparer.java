/*
 * Orders frontend entities for selection lists in descending order of their displayed text,
 * falling back to descending entity id when building or comparing that text fails.
 */
package com.taldevia.applicationuiwicket.visualization.component.select.value;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationui.component.select.value.IChoiceComparer;
import com.taldevia.applicationuiwicket.component.selection.DropdownChoiceSelector;
import com.taldevia.datatype.util.checker.IntegerChecker;
import com.taldevia.datatype.util.checker.StringChecker;
import com.taldevia.util.Util;

import java.util.logging.Logger;

public class DefaultEntityChoiceComparer implements IChoiceComparer<FrontendEntity>
{
	public static final Logger	logger				= Util.getLogger(DropdownChoiceSelector.class.getName());
	private static final long	serialVersionUID	= 1L;

	@Override
	public int compare(FrontendEntity aChoice1, FrontendEntity aChoice2)
	{
		try
		{
			// The leading minus reverses StringChecker's order, so the displayed text sorts
			// descending.
			return -StringChecker.getInstance().compare(FrontEndModel.getInstance().display(aChoice1), FrontEndModel.getInstance().display(aChoice2));
		}
		catch (Exception e)
		{
			Util.logError(logger, e);
			// Errors are logged under DropdownChoiceSelector's logger name; the id comparison is
			// negated too, so the fallback keeps the descending direction.
			return -IntegerChecker.getInstance().compare(aChoice1.getEntityId(), aChoice2.getEntityId());
		}
	}
}
