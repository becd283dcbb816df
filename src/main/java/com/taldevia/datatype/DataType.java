package com.taldevia.datatype;

import com.taldevia.datatype.util.converter.BooleanConverter;
import com.taldevia.datatype.util.converter.DataTypeConverter;
import com.taldevia.datatype.util.converter.DateConverter;
import com.taldevia.datatype.util.converter.DoubleConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.datatype.util.converter.LongConverter;
import com.taldevia.datatype.util.converter.StringConverter;

/**
 * Types of the typed fields of a model. Each has a category and the converter between its values
 * and their text form; FILEDATA has no text form, so no converter.
 */
public enum DataType {
	BOOLEAN(DataTypeCategory.BOOLEAN, BooleanConverter.getInstance()),
	FILEDATA(DataTypeCategory.FILE, null),
	// a colour is stored as the name of a Color constant
	COLOR(DataTypeCategory.STRING, StringConverter.getInstance()),
	DAY(DataTypeCategory.DATE, new DateConverter("yyyy-MM-dd")),
	TIME(DataTypeCategory.DATE, new DateConverter("HH:mm:ss")),
	TIMESTAMP(DataTypeCategory.DATE, new DateConverter("yyyy-MM-dd HH:mm:ss")),
	// no list filter input of their own: like files, they are offered only the null checks
	MONTH(DataTypeCategory.FILE, new DateConverter("yyyy-MM")),
	YEAR(DataTypeCategory.FILE, new DateConverter("yyyy")),
	CHRONO(DataTypeCategory.FILE, new DateConverter("HH:mm:ss.SSS")),
	PASSWORD(DataTypeCategory.STRING, StringConverter.getInstance()),
	EMAIL(DataTypeCategory.STRING, StringConverter.getInstance()),
	URL(DataTypeCategory.STRING, StringConverter.getInstance()),
	TEXT(DataTypeCategory.STRING, StringConverter.getInstance()),
	TEXTAREA(DataTypeCategory.STRING, StringConverter.getInstance()),
	INTEGER(DataTypeCategory.NUMBER, IntegerConverter.getInstance()),
	DOUBLE(DataTypeCategory.NUMBER, DoubleConverter.getInstance()),
	LONG(DataTypeCategory.NUMBER, LongConverter.getInstance()),
	// an enum value is stored as its name
	ENUM(DataTypeCategory.STRING, StringConverter.getInstance());

	private final DataTypeCategory category;
	private final DataTypeConverter<?> converter;

	DataType(DataTypeCategory aCategory, DataTypeConverter<?> aConverter) {
		this.category = aCategory;
		this.converter = aConverter;
	}

	public DataTypeCategory getCategory() {
		return category;
	}

	public DataTypeConverter<?> getConverter() {
		return converter;
	}
}
