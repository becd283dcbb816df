package com.taldevia.applicationuiwicket.view.form;

import com.taldevia.applicationuiwicket.view.IWicketView;

/**
 * A view that shows a failure page when its submit fails with an exception it handles.
 */
public interface IFailureView extends IWicketView {

	/**
	 * True when the failure page is shown for this exception.
	 */
	boolean handle(Exception anException);

	String getFailureMessage() throws Exception;

	/**
	 * Adds the buttons of the failure page to it.
	 */
	void buildFailureButtonList(IWicketView aFailurePage) throws Exception;
}
