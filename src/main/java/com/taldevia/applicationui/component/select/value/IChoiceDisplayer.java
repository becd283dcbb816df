package com.taldevia.applicationui.component.select.value;

import java.io.Serializable;

/**
 * Gives the labels and ids of the choices of a selector.
 */
public interface IChoiceDisplayer<CHOICE> extends Serializable {

	/**
	 * The label of the choice that selects nothing (all values).
	 */
	String getNoSelectionLabel() throws Exception;

	/**
	 * The label of the empty value.
	 */
	String getEmptyLabel() throws Exception;

	String getChoiceName(CHOICE aChoice) throws Exception;

	String getChoiceId(CHOICE aChoice) throws Exception;

}
