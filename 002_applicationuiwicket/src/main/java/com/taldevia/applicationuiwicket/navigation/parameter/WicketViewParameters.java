/*
 * Adapts Wicket PageParameters to the view-parameter abstraction: reading, writing and removing a
 * named parameter each delegate to the PageParameters returned by getData(). createData and
 * createEmpty each supply a new, empty PageParameters, so a created instance shares no data with
 * this one. The one-argument constructor hands an existing PageParameters to the superclass.
 */
package com.taldevia.applicationuiwicket.navigation.parameter;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.navigation.parameter.ViewParameters;

import java.io.Serializable;
import java.util.Set;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.string.StringValue;

public class WicketViewParameters extends ViewParameters<PageParameters> implements Serializable {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	
	//==========================================================================
	public WicketViewParameters(PageParameters aData){
		super(aData);
	}
	
	public WicketViewParameters(){
		
	}
	//==========================================================================
	
	//==========================================================================
	//Protected methods
	//==========================================================================
	
	//==========================================================================
	protected PageParameters createData() {
		return new PageParameters();
	}
	//==========================================================================
	
	//==========================================================================
	//Public methods
	//==========================================================================
	
	//==========================================================================
	public Set<String> getParameterNameList(){
		// Only named keys are returned; indexed (positional) page parameters are not listed.
		return getData().getNamedKeys();
	}
	
	public String getParameterValue(String aParameterName) {
		StringValue aParameterValue = getData().get(aParameterName);
		// A missing StringValue maps to null rather than to an empty string.
		if(aParameterValue != null) return aParameterValue.toString();
		return null;
	}
	
	public void removeParameter(String aParameterName) {
		// Without values, every value of the name is removed.
		getData().remove(aParameterName);
	}
	
	public void setParameterValue(String aParameterName, String aParameterValue) {
		// PageParameters.set overwrites a value already stored under the name instead of adding a
		// second value as add would, so a later call with the same name replaces the earlier one.
		getData().set(aParameterName, aParameterValue);
	}
	//==========================================================================
	
	//==========================================================================
	protected IViewParameters<PageParameters> createEmpty() throws Exception {
		// Wrapping a fresh PageParameters gives an empty parameter set independent of getData().
		return new WicketViewParameters(new PageParameters());
	}
	//==========================================================================
}
