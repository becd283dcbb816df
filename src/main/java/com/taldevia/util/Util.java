package com.taldevia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the whole front end. None of them throws, so they can be used in
 * field initializers, constructors and Wicket overrides.
 */
public final class Util {

	private Util() {
	}

	/**
	 * The logger of that exact name, so a caller may share the logger of another library.
	 */
	public static Logger getLogger(String aName) {
		return Logger.getLogger(aName);
	}

	/**
	 * Logs the error with its stack trace at SEVERE and returns normally.
	 */
	public static void logError(Logger aLogger, Throwable anError) {
		aLogger.log(Level.SEVERE, anError.getMessage(), anError);
	}

	public static boolean isEmptyOrNull(Object[] anArray) {
		return anArray == null || anArray.length == 0;
	}

	public static boolean isEmptyOrNullCollection(Collection<?> aCollection) {
		return aCollection == null || aCollection.isEmpty();
	}

	public static boolean isEmptyOrNullString(String aString) {
		return aString == null || aString.isEmpty();
	}

	public static boolean isEmptyOrNullMap(Map<?, ?> aMap) {
		return aMap == null || aMap.isEmpty();
	}

	public static int getObjectArrayLength(Object[] anArray) {
		return anArray == null ? 0 : anArray.length;
	}

	public static int getCollectionLength(Collection<?> aCollection) {
		return aCollection == null ? 0 : aCollection.size();
	}

	public static boolean equals(Object aValue1, Object aValue2) {
		return Objects.equals(aValue1, aValue2);
	}

	/**
	 * True when aValue equals one of aValues.
	 */
	public static boolean paramContainedObject(Object aValue, Object[] aValues) {
		return aValues != null && Arrays.asList(aValues).contains(aValue);
	}

	public static <E extends Enum<E>> boolean paramContainedEnum(E aValue, E[] aValues) {
		return paramContainedObject(aValue, aValues);
	}

	/**
	 * Splits the text at each separator, for example "Saved\nMail sent" on '\n' gives two
	 * items. A null text gives an empty list.
	 */
	public static List<String> parseAsStringList(String aText, char aSeparator) {
		if (aText == null) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(aText.split(Pattern.quote(String.valueOf(aSeparator)))));
	}

	/**
	 * The reverse of formatMapAsString: "height:20px;width:20px" with ';' and ':' gives
	 * {height=20px, width=20px}. Each entry is cut at its first key/value separator, and an entry
	 * without one is left out. A null text gives an empty map.
	 */
	public static Map<String, String> parseAsStringMap(String aText, char anEntrySeparator, char aKeyValueSeparator) {
		final Map<String, String> aMap = new LinkedHashMap<String, String>();
		for (String anEntry : parseAsStringList(aText, anEntrySeparator)) {
			final int anIndex = anEntry.indexOf(aKeyValueSeparator);
			if (anIndex >= 0) {
				aMap.put(anEntry.substring(0, anIndex), anEntry.substring(anIndex + 1));
			}
		}
		return aMap;
	}

	/**
	 * Joins the entries in map order as key, key/value separator, value, with the entry separator
	 * between entries: {height=20px, width=20px} with ';' and ':' gives "height:20px;width:20px".
	 */
	public static String formatMapAsString(Map<String, String> aMap, char anEntrySeparator, char aKeyValueSeparator) {
		final StringBuilder aBuffer = new StringBuilder();
		for (Map.Entry<String, String> anEntry : aMap.entrySet()) {
			if (aBuffer.length() > 0) {
				aBuffer.append(anEntrySeparator);
			}
			aBuffer.append(anEntry.getKey()).append(aKeyValueSeparator).append(anEntry.getValue());
		}
		return aBuffer.toString();
	}
}
