/*
 * A single-constant enum that reads "css/css-mapping.properties" from the classpath into a map
 * when it is created and answers style lookups from that map.
 */
package com.taldevia.applicationuiwicket.component.skin;

import com.taldevia.util.collection.CollectionUtil;
import com.taldevia.util.file.FileUtil;
import com.taldevia.util.string.StringUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

// Defining a skin
public enum SKIN {
	
	BOOTSTRAP;
	
	private final Map<String, String> cssMappingMap = new HashMap<String, String>();
	
	private SKIN() {
		final InputStream aStream = this.getClass().getClassLoader().getResourceAsStream("css/css-mapping.properties");
		if (aStream != null) {
			try {
				// Entries are split on newline and each key is split from its value at ':'. A
				// missing resource, or one that fails to parse, leaves the map empty.
				final Map<String, String> aMappingMap = StringUtil.parseAsStringMap(FileUtil.getContent(aStream), '\n', ':');
				if (!CollectionUtil.isEmptyOrNull(aMappingMap)) {
					this.cssMappingMap.putAll(aMappingMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks up the joined key: aKey "size" and aValue "small" look up "size=small", whose stored
	 * value is split into pairs on '&' and '='. Returns null when there is no entry.
	 */
	public Map<String, String> getCssMapping(final String aKey, final String aValue) {
		final String aFullKey = aKey + '=' + aValue;
		if (this.cssMappingMap.containsKey(aFullKey)) {
			final String aFullValue = this.cssMappingMap.get(aFullKey);
			return StringUtil.parseAsStringMap(aFullValue, '&', '=');
		}
		return null;
	}
	
}
