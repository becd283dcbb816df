package com.taldevia.applicationui.component.select.value;

import java.io.Serializable;
import java.util.List;

/**
 * Gives the choices of a selector.
 */
public interface IChoiceProvider<CHOICE> extends Serializable {

	/**
	 * @param aFilter may be null
	 */
	List<? extends CHOICE> buildChoices(IChoiceFilter<CHOICE> aFilter) throws Exception;

}
