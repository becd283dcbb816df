package com.taldevia.applicationui.session;

import com.taldevia.applicationui.entity.UIEntity;

/**
 * The session of the UI.
 */
public interface IUISessionWrapper {

	/**
	 * The logged user, or null.
	 */
	UIEntity getUser();

}
