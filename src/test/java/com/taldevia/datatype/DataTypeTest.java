/*
 * Checks the data type converters and the rules linking data types to categories and check types.
 * Converters must format to text that parses back to the same value and must reject unreadable
 * text with IllegalArgumentException, which assertBadInput checks. The last two tests loop over
 * every DataType and every CheckType, so an added enum constant is checked without changing them.
 */
package com.taldevia.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.datatype.util.checker.CheckType;
import com.taldevia.datatype.util.converter.DataTypeConverter;
import com.taldevia.datatype.util.converter.DateConverter;
import com.taldevia.datatype.util.converter.IntegerConverter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DataTypeTest {

	@Test
	public void integerConverterWritesPlainDecimalThatParsesBack() {
		final IntegerConverter aConverter = IntegerConverter.getInstance();
		// the text is an HTML choice id and a REST header value: no grouping
		assertEquals("1234567", aConverter.formatAsString(1234567));
		// Formatting then parsing -42 gives back -42, so the minus sign survives the round trip.
		assertEquals(Integer.valueOf(-42), aConverter.parseFromString(aConverter.formatAsString(-42)));
		// Null passes through both ways as null.
		assertNull(aConverter.formatAsString(null));
		assertNull(aConverter.parseFromString(null));
		assertBadInput(aConverter, "12a");
	}

	@Test
	public void typedConvertersFormatAndParseBack() {
		// Each case is a type and a text in that type's format; parsing then formatting must give
		// the same text, e.g. TIMESTAMP 2024-03-01 14:22:05 back unchanged, which pins the format
		// each type writes.
		final List<Object[]> aCases = Arrays.asList(
				new Object[] { DataType.DAY, "2024-03-01" },
				new Object[] { DataType.TIME, "14:22:05" },
				new Object[] { DataType.TIMESTAMP, "2024-03-01 14:22:05" },
				new Object[] { DataType.LONG, "5000000000" },
				new Object[] { DataType.DOUBLE, "1.5" },
				new Object[] { DataType.BOOLEAN, "true" },
				new Object[] { DataType.TEXT, "a b" });
		for (Object[] aCase : aCases) {
			final DataTypeConverter<?> aConverter = ((DataType) aCase[0]).getConverter();
			assertEquals(aCase[1], aConverter.genericFormatAsString(aConverter.genericParseFromString((String) aCase[1])));
		}
		// 5000000000 exceeds the int maximum of 2147483647; both arguments are compared as
		// objects, so only a Long equal to 5000000000L passes.
		assertEquals(5000000000L, DataType.LONG.getConverter().genericParseFromString("5000000000"));
		// the date display views cast these converters to DateConverter
		for (DataType aType : EnumSet.of(DataType.DAY, DataType.TIME, DataType.TIMESTAMP)) {
			assertTrue(aType.getConverter() instanceof DateConverter);
		}
		// A slash-separated date is refused by the DAY converter.
		assertBadInput(DataType.DAY.getConverter(), "01/03/2024");
		assertBadInput(DataType.DOUBLE.getConverter(), "one");
	}

	/**
	 * Passes only if parsing throws IllegalArgumentException; another exception type escapes and
	 * fails the test, and a successful parse reaches fail().
	 */
	private static void assertBadInput(DataTypeConverter<?> aConverter, String aText) {
		try {
			aConverter.genericParseFromString(aText);
			fail("parsed " + aText);
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void stringCategoryHoldsNoTypeWithItsOwnFilterPanel() {
		// The exact string set: each type's category must be STRING when it is listed here and
		// only then, and the type name is the failure message.
		final Set<DataType> aString = EnumSet.of(DataType.TEXT, DataType.TEXTAREA, DataType.EMAIL, DataType.URL,
				DataType.PASSWORD, DataType.COLOR, DataType.ENUM);
		for (DataType aType : DataType.values()) {
			assertEquals(aType.name(), aString.contains(aType), aType.getCategory() == DataTypeCategory.STRING);
		}
	}

	/**
	 * A check type is offered only where the filter panel has an input for it; any other pair
	 * would end at the null panel.
	 */
	@Test
	public void checkTypesAreAllowedWhereAFilterPanelExists() {
		// Built from the categories rather than listed, so it follows any change to getCategory.
		final Set<DataType> aString = EnumSet.noneOf(DataType.class);
		for (DataType aType : DataType.values()) {
			if (aType.getCategory() == DataTypeCategory.STRING) {
				aString.add(aType);
			}
		}
		// Types with an order, on which comparison checks apply.
		final Set<DataType> aCompared = EnumSet.of(DataType.DAY, DataType.TIME, DataType.TIMESTAMP, DataType.INTEGER,
				DataType.DOUBLE, DataType.LONG);
		final Set<DataType> anEquals = EnumSet.copyOf(aCompared);
		anEquals.addAll(aString);
		// Equality applies to the ordered types, the string types and BOOLEAN.
		anEquals.add(DataType.BOOLEAN);
		for (DataType aType : DataType.values()) {
			for (CheckType aCheck : CheckType.values()) {
				final boolean isExpected;
				switch (aCheck) {
				case CONTAINS:
				case NOTCONTAINS:
					isExpected = aString.contains(aType);
					break;
				case EQUALS:
				case NOTEQUALS:
					isExpected = anEquals.contains(aType);
					break;
				case NULL:
				case NOTNULL:
					isExpected = true;
					break;
				// Any check type other than the six named cases falls here and is expected only on
				// the ordered types.
				default:
					isExpected = aCompared.contains(aType);
				}
				assertEquals(aCheck + " on " + aType, isExpected, aCheck.isAllowedType(aType));
			}
		}
	}
}
