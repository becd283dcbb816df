package com.taldevia.applicationui.navigation.parameter;

import java.io.Serializable;
import java.util.Collection;

/**
 * The parameters of a view, by name, kept in the storage of the UI (DATA): the view identifier,
 * the entity it shows, its back URL and values of its own.
 */
public interface IViewParameters<DATA> extends Serializable {

	/**
	 * The storage of the parameters.
	 */
	DATA getData();

	Collection<String> getParameterNameList();

	/**
	 * The value, or null when absent.
	 */
	String getParameterValue(String aParameterName);

	void setParameterValue(String aParameterName, String aParameterValue);

	void removeParameter(String aParameterName);

	/**
	 * True when the value is neither absent nor empty.
	 */
	boolean hasValue(String aParameterName);

	String getViewIdentifier();

	void setViewIdentifier(String aViewIdentifier);

	/**
	 * True when the view to show is the one kept in the session.
	 */
	boolean isNextView();

	void setNextView(boolean isNextView);

	void setAction(String anAction);

	/**
	 * True when the navigation goes back: it then adds no back URL.
	 */
	boolean isActionBack();

	/**
	 * Keeps the parameters of another view, to go back to it.
	 */
	void setBackUrl(IViewParameters<?> aViewParameters);

	/**
	 * The parameters kept by setBackUrl, in a new instance of this class; null when none are kept.
	 */
	IViewParameters<?> getBackUrl() throws Exception;

	String getEntityName(boolean isMandatory) throws Exception;

	void setEntityName(String anEntityName);

	Integer getEntityId(boolean isMandatory) throws Exception;

	void setEntityId(Integer anEntityId);

	String getFieldName(boolean isMandatory) throws Exception;

	void setFieldName(String aFieldName);

	/**
	 * The value, or null when absent; a mandatory value that is absent or empty throws.
	 */
	String getString(String aParameterName, boolean isMandatory) throws Exception;

	/**
	 * Sets the value; null removes it.
	 */
	void setString(String aParameterName, String aValue);

	/**
	 * The value, or the default when absent.
	 */
	boolean getBoolean(String aParameterName, Boolean aDefaultValue) throws Exception;

	/**
	 * Sets the value; null removes it.
	 */
	void setBoolean(String aParameterName, Boolean aValue);

}
