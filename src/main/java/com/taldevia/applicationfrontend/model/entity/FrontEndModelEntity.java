package com.taldevia.applicationfrontend.model.entity;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.util.Util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrontEndModelEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	// "${fieldName}"
	private static final Pattern FIELD_TOKEN = Pattern.compile("\\$\\{([^}]*)\\}");

	private final ModelEntity entity;
	// keyed by lower-cased field name, in model order
	private final Map<String, FrontEndModelField> fields = new LinkedHashMap<String, FrontEndModelField>();

	public FrontEndModelEntity(ModelEntity anEntity) {
		this.entity = anEntity;
		for (Map.Entry<String, ModelField> aField : anEntity.getFields().entrySet()) {
			this.fields.put(aField.getKey(), new FrontEndModelField(aField.getValue()));
		}
	}

	public ModelEntity getEntity() {
		return entity;
	}

	/**
	 * Null for an unknown name.
	 */
	public FrontEndModelField getField(String aFieldName) {
		return fields.get(aFieldName.toLowerCase());
	}

	/**
	 * Every field, in model order.
	 */
	public Map<String, FrontEndModelField> getFields() {
		return fields;
	}

	/**
	 * The entity as text, by the display pattern of the model; "contact #42" when it has none.
	 */
	public String display(FrontendEntity anEntity) {
		String aPattern = entity.getProperties().getDisplayProperties().getPattern();
		if (Util.isEmptyOrNullString(aPattern)) {
			return entity.getName() + " #" + anEntity.getEntityId();
		}
		return extractFromPattern(anEntity, aPattern);
	}

	/**
	 * Each "${fieldName}" of the pattern becomes the text of that field's value ("" for none or
	 * for an unknown field); a pattern that is a bare field name stands for "${fieldName}".
	 */
	public String extractFromPattern(FrontendEntity anEntity, String aPattern) {
		if (getField(aPattern) != null) {
			aPattern = "${" + aPattern + "}";
		}
		Matcher aMatcher = FIELD_TOKEN.matcher(aPattern);
		StringBuffer aText = new StringBuffer();
		while (aMatcher.find()) {
			FrontEndModelField aField = getField(aMatcher.group(1));
			String aValue = aField != null ? aField.getStringValue(anEntity) : null;
			aMatcher.appendReplacement(aText, Matcher.quoteReplacement(aValue != null ? aValue : ""));
		}
		aMatcher.appendTail(aText);
		return aText.toString();
	}
}
