package com.taldevia.applicationfrontend.label;

import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationui.label.LabelProvider;
import com.taldevia.util.Util;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Labels per language, read from "key=value" lines that load() hands to loadLabels. They are
 * loaded at the first lookup. A field label has the key "entity.field" and a view title the view
 * identifier, both in lower case.
 */
public abstract class FrontEndLabelProvider implements LabelProvider {

	private static final Logger logger = Util.getLogger(FrontEndLabelProvider.class.getName());

	private final Map<LanguageCode, Map<String, String>> defaultLabels = new EnumMap<LanguageCode, Map<String, String>>(LanguageCode.class);
	private boolean loaded = false;

	protected abstract void load() throws Exception;

	private synchronized void checkLoaded() {
		if (!loaded) {
			loaded = true;
			try {
				load();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Labels could not be loaded", e);
			}
		}
	}

	/**
	 * Adds the labels of "key=value" lines; blank lines and lines starting with # are skipped.
	 */
	protected void loadLabels(LanguageCode aLanguage, List<String> aLines) {
		Map<String, String> aLabels = getDefaultLabels(aLanguage);
		for (String aLine : aLines) {
			int aSeparator = aLine.indexOf('=');
			if (aSeparator > 0 && !aLine.trim().startsWith("#")) {
				aLabels.put(aLine.substring(0, aSeparator).trim(), aLine.substring(aSeparator + 1).trim());
			}
		}
	}

	public synchronized Map<String, String> getDefaultLabels(LanguageCode aLanguage) {
		return defaultLabels.computeIfAbsent(aLanguage, aKey -> new HashMap<String, String>());
	}

	@Override
	public String getLabel(String aLanguage, String aKey, String aDefaultValue) {
		checkLoaded();
		for (LanguageCode aCode : LanguageCode.values()) {
			if (aCode.name().equalsIgnoreCase(aLanguage)) {
				return getDefaultLabels(aCode).getOrDefault(aKey, aDefaultValue);
			}
		}
		return aDefaultValue;
	}

	@Override
	public String getLabel(String aLanguage, String aKey) {
		return getLabel(aLanguage, aKey, aKey);
	}

	@Override
	public String getLabelWithDefaultValue(String aLanguage, String aKey, String aDefaultValue) {
		return getLabel(aLanguage, aKey, aDefaultValue);
	}

	@Override
	public String getFieldName(String aLanguage, String anEntityName, String aFieldName) {
		return getLabel(aLanguage, (anEntityName + "." + aFieldName).toLowerCase(), aFieldName);
	}

	@Override
	public String getViewName(String aLanguage, String aViewIdentifier) {
		return getLabel(aLanguage, aViewIdentifier.toLowerCase(), aViewIdentifier);
	}
}
