package com.taldevia.applicationui.component.text.edition;

import java.io.Serializable;
import java.util.Locale;

/**
 * Turns the text of a field into its value and back.
 */
public interface ITextFieldValueConverter<VALUE> extends Serializable {

	VALUE parse(String aText, Locale aLocale) throws Exception;

	String format(VALUE aValue, Locale aLocale) throws Exception;

}
