package com.taldevia.applicationfrontend.model.field;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationmodel.model.field.ModelField;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.typed.ModelFieldTyped;
import com.taldevia.datatype.DataType;
import com.taldevia.datatype.DataTypeCategory;
import com.taldevia.datatype.util.converter.DataTypeConverter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes one field of entities. Values come typed: Integer for foreign, parent and
 * child single relations, Integer[] for child multiple ones, the value name for enums, and for
 * typed fields Integer, Long, Double, Boolean, Date (DAY, TIME, TIMESTAMP) or String. In the JSON
 * a date is its DataType converter's text.
 */
public class FrontEndModelField implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ModelField field;

	public FrontEndModelField(ModelField aField) {
		this.field = aField;
	}

	public ModelField getField() {
		return field;
	}

	private String getKey() {
		return field.getName().toLowerCase();
	}

	public DataType getType() {
		return ModelFieldChecker.isFieldTyped(field) ? ((ModelFieldTyped) field).getType() : null;
	}

	/**
	 * Null when the entity has no value.
	 */
	public Object getValue(FrontendEntity anEntity) {
		JSONObject aData = anEntity.getData().getJson();
		return aData.isNull(getKey()) ? null : toValue(aData.get(getKey()));
	}

	/**
	 * Takes the typed value or its text form; null clears the value.
	 */
	public void setValue(FrontendEntity anEntity, Object aValue) {
		Object aTypedValue = toValue(aValue);
		Object aJSONValue = aTypedValue;
		if (aTypedValue == null) {
			aJSONValue = JSONObject.NULL;
		} else if (aTypedValue instanceof Date) {
			aJSONValue = format(aTypedValue);
		} else if (aTypedValue instanceof Integer[]) {
			aJSONValue = new JSONArray(aTypedValue);
		}
		anEntity.getData().getJson().put(getKey(), aJSONValue);
	}

	/**
	 * The value as text, null when there is none. Child ids are joined by commas.
	 */
	public String getStringValue(FrontendEntity anEntity) {
		return format(getValue(anEntity));
	}

	private String format(Object aValue) {
		if (aValue == null) {
			return null;
		}
		if (aValue instanceof Integer[]) {
			return Arrays.stream((Integer[]) aValue).map(String::valueOf).collect(Collectors.joining(","));
		}
		DataTypeConverter<?> aConverter = getType() != null ? getType().getConverter() : null;
		return aConverter != null ? aConverter.genericFormatAsString(aValue) : aValue.toString();
	}

	/**
	 * Turns a JSON value, a text form or a value of another type into the field's typed value.
	 * An empty text is no value, except for text fields. A date keeps only what its type shows
	 * (DAY drops the time).
	 */
	public Object toValue(Object aValue) {
		DataType aType = getType();
		boolean isText = aType != null && aType.getCategory() == DataTypeCategory.STRING;
		if (aValue == null || aValue == JSONObject.NULL || ("".equals(aValue) && !isText)) {
			return null;
		}
		if (ModelFieldChecker.isFieldChildMultiple(field)) {
			if (aValue instanceof Integer[]) {
				return aValue;
			}
			// an array of ids, or the ids joined by commas
			JSONArray anArray = aValue instanceof JSONArray ? (JSONArray) aValue : new JSONArray("[" + aValue + "]");
			Integer[] anIds = new Integer[anArray.length()];
			for (int i = 0; i < anIds.length; i++) {
				anIds[i] = anArray.getInt(i);
			}
			return anIds;
		}
		if (ModelFieldChecker.isFieldRelation(field)) {
			return aValue instanceof Number ? Integer.valueOf(((Number) aValue).intValue()) : Integer.valueOf(aValue.toString().trim());
		}
		if (aType == null || isText) {
			return aValue.toString();
		}
		DataTypeConverter<?> aConverter = aType.getConverter();
		if (aValue instanceof String) {
			return aConverter == null ? aValue : aConverter.genericParseFromString((String) aValue);
		}
		if (aValue instanceof Date) {
			return aConverter.genericParseFromString(aConverter.genericFormatAsString(aValue));
		}
		if (aValue instanceof Number) {
			switch (aType) {
				case INTEGER:
					return ((Number) aValue).intValue();
				case LONG:
					return ((Number) aValue).longValue();
				case DOUBLE:
					return ((Number) aValue).doubleValue();
				default:
					break;
			}
		}
		return aValue;
	}

	/**
	 * Orders two values of this field: no value first, texts regardless of case.
	 */
	@SuppressWarnings("unchecked")
	public int compareValues(Object aValue1, Object aValue2) {
		if (aValue1 == null || aValue2 == null) {
			return aValue1 == null ? (aValue2 == null ? 0 : -1) : 1;
		}
		if (aValue1 instanceof String && aValue2 instanceof String) {
			return ((String) aValue1).compareToIgnoreCase((String) aValue2);
		}
		if (aValue1 instanceof Comparable && aValue1.getClass() == aValue2.getClass()) {
			return ((Comparable<Object>) aValue1).compareTo(aValue2);
		}
		return String.valueOf(format(aValue1)).compareTo(String.valueOf(format(aValue2)));
	}

	/**
	 * Ascending order of the entities on this field.
	 */
	public Comparator<FrontendEntity> getComparator() {
		return (anEntity1, anEntity2) -> compareValues(getValue(anEntity1), getValue(anEntity2));
	}

	public Comparator<FrontendEntity> getInvertedComparator() {
		return getComparator().reversed();
	}
}
