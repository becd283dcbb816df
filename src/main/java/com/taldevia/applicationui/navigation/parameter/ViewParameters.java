/*
 * Layers the navigation rules on a key/value store that a subclass supplies through
 * getParameterValue, setParameterValue, removeParameter and getParameterNameList. Every typed
 * getter and setter goes through getString and setString, where a null value removes a parameter
 * and an empty value counts as absent. setBackUrl copies another view's parameters under the
 * "back." prefix, and getBackUrl strips one prefix to rebuild them, so back URLs chain. toString
 * gives a sorted text of the view's own parameters only.
 */
package com.taldevia.applicationui.navigation.parameter;

import com.taldevia.applicationworkflow.parameter.ViewParameter;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The rules of the view parameters, on top of the storage a subclass gives (DATA and its four
 * parameter methods). Names: "view" (view identifier), "nextview" ("true"), "action" ("back"),
 * ViewParameter.ENTITY_NAME, ENTITY_ID and FIELD_NAME; the back URL is kept as the parameters of
 * the other view with the prefix "back." (a back URL of its own, "back.back.", and so on).
 */
public abstract class ViewParameters<DATA> implements IViewParameters<DATA> {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	public static final String VIEW = "view";
	public static final String NEXT_VIEW = "nextview";
	public static final String ACTION = "action";
	public static final String ACTION_BACK = "back";
	public static final String BACK_PREFIX = "back.";
	/** Back URLs kept inside a back URL, at most; older ones are dropped. */
	private static final int MAX_BACK_DEPTH = 8;
	//==========================================================================
	private final DATA data;
	//==========================================================================

	//==========================================================================
	protected ViewParameters(DATA aData) {
		data = aData;
	}

	protected ViewParameters() {
		// createData runs here before the subclass's own field initializers, so it must not read
		// subclass fields.
		data = createData();
	}
	//==========================================================================

	//==========================================================================
	protected abstract DATA createData();

	/**
	 * New empty parameters of the same class.
	 */
	protected abstract IViewParameters<DATA> createEmpty() throws Exception;

	@Override
	public DATA getData() {
		return data;
	}
	//==========================================================================

	//==========================================================================
	//Values
	//==========================================================================

	//==========================================================================
	@Override
	public boolean hasValue(String aParameterName) {
		final String aValue = getParameterValue(aParameterName);
		// Null and "" both count as no value, so a mandatory getString rejects either and
		// getBoolean falls back to its default for either.
		return aValue != null && !aValue.isEmpty();
	}

	@Override
	public String getString(String aParameterName, boolean isMandatory) throws Exception {
		if (isMandatory && !hasValue(aParameterName)) {
			throw new Exception("No value for view parameter(" + aParameterName + ")");
		}
		// When not mandatory, this may still return null or an empty string.
		return getParameterValue(aParameterName);
	}

	@Override
	public void setString(String aParameterName, String aValue) {
		// A null value removes the parameter instead of storing it, so every setter below clears
		// its parameter when given null.
		if (aValue != null) {
			setParameterValue(aParameterName, aValue);
		} else {
			removeParameter(aParameterName);
		}
	}

	@Override
	public boolean getBoolean(String aParameterName, Boolean aDefaultValue) throws Exception {
		// parseBoolean is true only for "true" in any case, so "yes" or "1" read as false; the
		// default is used only when the value is missing or empty.
		return hasValue(aParameterName) ? Boolean.parseBoolean(getParameterValue(aParameterName)) : aDefaultValue;
	}

	@Override
	public void setBoolean(String aParameterName, Boolean aValue) {
		setString(aParameterName, aValue != null ? aValue.toString() : null);
	}
	//==========================================================================

	//==========================================================================
	//Navigation
	//==========================================================================

	//==========================================================================
	@Override
	public String getViewIdentifier() {
		return getParameterValue(VIEW);
	}

	@Override
	public void setViewIdentifier(String aViewIdentifier) {
		setString(VIEW, aViewIdentifier);
	}

	@Override
	public boolean isNextView() {
		return Boolean.parseBoolean(getParameterValue(NEXT_VIEW));
	}

	@Override
	public void setNextView(boolean isNextView) {
		// False removes the flag rather than storing "false"; isNextView still reads false, since
		// parseBoolean(null) is false.
		setString(NEXT_VIEW, isNextView ? "true" : null);
	}

	@Override
	public void setAction(String anAction) {
		setString(ACTION, anAction);
	}

	@Override
	public boolean isActionBack() {
		// Called on the constant so that a missing action gives false.
		return ACTION_BACK.equals(getParameterValue(ACTION));
	}

	@Override
	public void setBackUrl(IViewParameters<?> aViewParameters) {
		// Any earlier back URL is cleared first; the loop walks a copy of the names because it
		// removes parameters as it goes.
		for (String aName : new ArrayList<String>(getParameterNameList())) {
			if (aName.startsWith(BACK_PREFIX)) {
				removeParameter(aName);
			}
		}
		// the next-view flag and the action belong to one navigation only
		for (String aName : aViewParameters.getParameterNameList()) {
			// A name that already carries eight "back." prefixes is dropped, so at most eight
			// levels are kept after the new prefix; "back.back.view" from the other view becomes
			// "back.back.back.view" here.
			if (!aName.equals(NEXT_VIEW) && !aName.equals(ACTION) && !aName.startsWith(BACK_PREFIX.repeat(MAX_BACK_DEPTH))) {
				setParameterValue(BACK_PREFIX + aName, aViewParameters.getParameterValue(aName));
			}
		}
	}

	@Override
	public IViewParameters<?> getBackUrl() throws Exception {
		// Stays null when no name has the prefix, so the caller gets null rather than empty
		// parameters.
		IViewParameters<DATA> aBackUrl = null;
		for (String aName : getParameterNameList()) {
			if (aName.startsWith(BACK_PREFIX)) {
				if (aBackUrl == null) {
					aBackUrl = createEmpty();
				}
				// Only one prefix is stripped: "back.view" becomes "view" and "back.back.view"
				// becomes "back.view", so the back URL of the back URL stays inside the result.
				aBackUrl.setParameterValue(aName.substring(BACK_PREFIX.length()), getParameterValue(aName));
			}
		}
		return aBackUrl;
	}
	//==========================================================================

	//==========================================================================
	//Entity
	//==========================================================================

	//==========================================================================
	@Override
	public String getEntityName(boolean isMandatory) throws Exception {
		return getString(ViewParameter.ENTITY_NAME, isMandatory);
	}

	@Override
	public void setEntityName(String anEntityName) {
		setString(ViewParameter.ENTITY_NAME, anEntityName);
	}

	@Override
	public Integer getEntityId(boolean isMandatory) throws Exception {
		final String anEntityId = getString(ViewParameter.ENTITY_ID, isMandatory);
		// An empty value gives null like a missing one; a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		return anEntityId != null && !anEntityId.isEmpty() ? Integer.valueOf(anEntityId) : null;
	}

	@Override
	public void setEntityId(Integer anEntityId) {
		setString(ViewParameter.ENTITY_ID, anEntityId != null ? anEntityId.toString() : null);
	}

	@Override
	public String getFieldName(boolean isMandatory) throws Exception {
		return getString(ViewParameter.FIELD_NAME, isMandatory);
	}

	@Override
	public void setFieldName(String aFieldName) {
		setString(ViewParameter.FIELD_NAME, aFieldName);
	}
	//==========================================================================

	//==========================================================================
	/**
	 * The parameters of the view itself, sorted by name, as "name=value,..." (no back URL, action
	 * or next-view flag), so two navigations to the same view give the same text.
	 */
	@Override
	public String toString() {
		// The TreeMap sorts by name, so the text does not depend on the order of
		// getParameterNameList.
		final TreeMap<String, String> aValues = new TreeMap<String, String>();
		for (String aName : getParameterNameList()) {
			if (!aName.equals(NEXT_VIEW) && !aName.equals(ACTION) && !aName.startsWith(BACK_PREFIX)) {
				aValues.put(aName, getParameterValue(aName));
			}
		}
		final StringBuilder aText = new StringBuilder();
		for (String aName : aValues.keySet()) {
			if (aText.length() > 0) {
				aText.append(',');
			}
			// For example, view=edit, x=1, action=back and back.view=list give "view=edit,x=1".
			aText.append(aName).append('=').append(aValues.get(aName));
		}
		return aText.toString();
	}
	//==========================================================================
}
