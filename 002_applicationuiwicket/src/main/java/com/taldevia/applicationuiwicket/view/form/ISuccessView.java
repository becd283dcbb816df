package com.taldevia.applicationuiwicket.view.form;

import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * A view that shows a success page after its submit, instead of going back.
 */
public interface ISuccessView extends IWicketView {

	/**
	 * The message of the success page; each line is shown on its own.
	 */
	String getSuccessMessage() throws Exception;

	/**
	 * Adds the buttons of the success page to it.
	 */
	void buildSuccessButtonList(IWicketView aSuccessPage) throws Exception;
}
