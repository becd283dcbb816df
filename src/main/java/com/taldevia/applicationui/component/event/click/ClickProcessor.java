package com.taldevia.applicationui.component.event.click;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a click does.
 */
public interface ClickProcessor<COMPONENT> extends Serializable {

	/**
	 * @param aRefresh receives the components to draw again; may be null
	 */
	void onClick(ArrayList<COMPONENT> aRefresh) throws Exception;

}
