package com.taldevia.applicationmetamodel.model.entity.system.language;

/**
 * Languages of the labels; each loads the label file "label_" + its lower-cased name.
 */
public enum LanguageCode {
	FR
}
