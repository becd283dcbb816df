package com.taldevia.util.xml;

public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * The text with &, <, >, " and ' written as entities; spaces, tabs and line breaks stay.
	 */
	public static String encodeXML(String aText) {
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
