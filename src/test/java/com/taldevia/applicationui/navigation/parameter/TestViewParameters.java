/*
 * View parameters whose data is a LinkedHashMap, so names come back in the order they were first
 * set. Every accessor reads or writes that map through getData, and createEmpty returns a new,
 * empty instance of this class.
 */
package com.taldevia.applicationui.navigation.parameter;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * View parameters kept in a map, for the tests.
 */
public class TestViewParameters extends ViewParameters<LinkedHashMap<String, String>> {

	private static final long serialVersionUID = 1L;

	protected LinkedHashMap<String, String> createData() { return new LinkedHashMap<String, String>(); }
	protected IViewParameters<LinkedHashMap<String, String>> createEmpty() { return new TestViewParameters(); }
	/**
	 * The map's live key set; a name that is set again keeps its first position.
	 */
	public Collection<String> getParameterNameList() { return getData().keySet(); }
	public String getParameterValue(String aName) { return getData().get(aName); }
	public void setParameterValue(String aName, String aValue) { getData().put(aName, aValue); }
	public void removeParameter(String aName) { getData().remove(aName); }
}
