package com.taldevia.applicationui.component.model;

import java.io.Serializable;

/**
 * The value a component shows and edits.
 */
public abstract class ObjectModel<VALUE> implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract VALUE getObject() throws Exception;

	public abstract void setObject(VALUE aValue) throws Exception;

}
