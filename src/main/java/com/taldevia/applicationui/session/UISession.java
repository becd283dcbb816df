/*
 * Holds the UI session wrapper given at construction, so the framework can keep it inside a
 * serializable session object; the class adds no behaviour beyond holding that reference.
 */
package com.taldevia.applicationui.session;

import java.io.Serializable;

/**
 * The part of a session the UI framework keeps.
 */
public class UISession implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final IUISessionWrapper wrapper;
	//==========================================================================

	//==========================================================================
	public UISession(IUISessionWrapper aWrapper) {
		wrapper = aWrapper;
	}
	//==========================================================================
}
