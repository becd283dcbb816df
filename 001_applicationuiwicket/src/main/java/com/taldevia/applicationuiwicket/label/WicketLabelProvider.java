/*
 * Loads label files for every LanguageCode on first use. For each language the name
 * label_<lowercased constant name>.properties is looked up beside FrontEndLabelProvider and then
 * beside the runtime class. Each file found is split into lines and handed to the inherited
 * loadLabels, and a missing file is only logged.
 */
package com.taldevia.applicationuiwicket.label;

import com.taldevia.applicationfrontend.label.FrontEndLabelProvider;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.lang.JavaInterface;
import com.taldevia.util.Util;
import com.taldevia.util.string.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean "labelProvider". The label files are loaded once, at the first
 * lookup.
 */
@Component("labelProvider")
public class WicketLabelProvider extends FrontEndLabelProvider {

	private static final Logger logger = Util.getLogger(WicketLabelProvider.class.getName());
	private final List<Class<?>> resourceTypeList = new ArrayList<Class<?>>();

	/**
	 * getClass() gives the runtime class, so a subclass instance looks for its files in its own
	 * package; the base class stays first in the list, so its file is read before the subclass's.
	 */
	protected WicketLabelProvider() {
		resourceTypeList.add(FrontEndLabelProvider.class);
		resourceTypeList.add(getClass());
	}

	protected void load() throws Exception {
		loadLanguages();
	}

	private void loadLanguages() throws Exception {
		for (LanguageCode aLanguage : LanguageCode.values()) {
			loadLanguage(aLanguage);
		}
	}

	private void loadLanguage(LanguageCode aLanguage) throws Exception {
		// A constant named FR, for instance, would give label_fr.properties, which
		// getResourceAsStream resolves relative to each class's package.
		String aLabelFileName = "label_" + aLanguage.name().toLowerCase() + ".properties";
		for (Class<?> aLabelResourceType : this.resourceTypeList) {
			loadResourceType(aLanguage, aLabelResourceType, aLabelFileName);
		}
	}

	private void loadResourceType(LanguageCode aLanguage, Class<?> aLabelResourceType, String aLabelFileName)
			throws Exception {
		InputStream aStream = aLabelResourceType.getResourceAsStream(aLabelFileName);
		if (aStream != null) {
			String aContent = JavaInterface.getInstance().getIOInterface().getStreamContent(aStream);
			List<String> aLabelList = StringUtil.getLines(aContent);
			loadLabels(aLanguage, aLabelList);
			// The count is read from getDefaultLabels after loading, not counted from this file's
			// lines.
			logger.info(getDefaultLabels(aLanguage).size() + " default labels has been loaded from path(" + aLabelResourceType.getName() + "."
					+ aLabelFileName + ")");

		} else {
			logger.info("No label resource found from path(" + aLabelResourceType.getName() + "." + aLabelFileName
					+ ")");
		}
	}

}
