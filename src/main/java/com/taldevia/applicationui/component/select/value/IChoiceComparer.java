package com.taldevia.applicationui.component.select.value;

import java.io.Serializable;

/**
 * Orders the choices of a selector.
 */
public interface IChoiceComparer<CHOICE> extends Serializable {

	/**
	 * Below, at or above zero when the first choice comes before, with or after the second.
	 */
	int compare(CHOICE aChoice1, CHOICE aChoice2);

}
