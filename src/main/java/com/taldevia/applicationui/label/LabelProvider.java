package com.taldevia.applicationui.label;

/**
 * Labels of the UI per language. Each lookup falls back to a default when the label is unknown.
 */
public interface LabelProvider {

	/**
	 * The label of the key, or the key itself.
	 */
	String getLabel(String aLanguage, String aKey);

	/**
	 * The label of the key, or the default value.
	 */
	String getLabel(String aLanguage, String aKey, String aDefaultValue);

	String getLabelWithDefaultValue(String aLanguage, String aKey, String aDefaultValue);

	/**
	 * The label of a field of an entity, or the field name.
	 */
	String getFieldName(String aLanguage, String anEntityName, String aFieldName);

	/**
	 * The title of a view, or its identifier.
	 */
	String getViewName(String aLanguage, String aViewIdentifier);
}
