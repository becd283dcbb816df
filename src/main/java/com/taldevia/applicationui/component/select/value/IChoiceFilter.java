package com.taldevia.applicationui.component.select.value;

import java.io.Serializable;

/**
 * Keeps the choices of a selector it accepts.
 */
public interface IChoiceFilter<CHOICE> extends Serializable {

	boolean accept(CHOICE aChoice) throws Exception;

}
