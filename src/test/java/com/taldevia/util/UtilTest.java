/*
 * Checks small helpers: emptiness tests and lengths for arrays, collections, strings and maps,
 * text splitting and map joining, the message taken from an error, and reflective method lookup.
 * Null counts as empty for each kind, and the length of null is 0.
 */
package com.taldevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldevia.javautil.property.PropertyUtil;
import com.taldevia.util.error.ErrorUtil;
import com.taldevia.util.string.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class UtilTest {

	@Test
	public void emptinessPerKind() {
		// The cast makes null an Object[] for the array form of the method.
		assertTrue(Util.isEmptyOrNull((Object[]) null));
		assertTrue(Util.isEmptyOrNull(new String[0]));
		assertFalse(Util.isEmptyOrNull(new Integer[] { 1 }));
		assertTrue(Util.isEmptyOrNullCollection(null));
		assertTrue(Util.isEmptyOrNullCollection(new ArrayList<String>()));
		assertFalse(Util.isEmptyOrNullCollection(Arrays.asList("a")));
		assertTrue(Util.isEmptyOrNullString(null));
		assertTrue(Util.isEmptyOrNullString(""));
		// A blank string is not empty, so there is no trimming.
		assertFalse(Util.isEmptyOrNullString(" "));
		assertTrue(StringUtil.isEmptyOrNull(""));
		assertFalse(StringUtil.isEmptyOrNull("x"));
		assertTrue(Util.isEmptyOrNullMap(null));
		assertTrue(Util.isEmptyOrNullMap(Collections.emptyMap()));
		assertFalse(Util.isEmptyOrNullMap(Collections.singletonMap("a", "b")));
		assertEquals(0, Util.getCollectionLength(null));
		assertEquals(0, Util.getObjectArrayLength(null));
	}

	@Test
	public void textAndMapForms() {
		assertEquals(Arrays.asList("Saved", "Mail sent"), Util.parseAsStringList("Saved\nMail sent", '\n'));
		// Null text gives an empty list rather than null.
		assertTrue(Util.parseAsStringList(null, '\n').isEmpty());
		// Both \r\n and \n end a line, and the final line break adds no empty line.
		assertEquals(Arrays.asList("a=1", "b=2"), StringUtil.getLines("a=1\r\nb=2\n"));
		// The TreeMap sorts the keys, so height comes before width; entries are joined by the
		// first separator, and a key and its value by the second.
		final TreeMap<String, String> aStyleMap = new TreeMap<String, String>();
		aStyleMap.put("width", "20px");
		aStyleMap.put("height", "10px");
		assertEquals("height:10px;width:20px", Util.formatMapAsString(aStyleMap, ';', ':'));
		assertTrue(Util.paramContainedObject("view.user.login", new String[] { "view.legalnotice", "view.user.login" }));
		assertFalse(Util.paramContainedObject("view.home", new String[] { "view.user.login" }));
	}

	@Test
	public void errorMessageComesFromTheCauseWhenTheErrorHasNone() {
		// An exception's own message is returned as it is.
		assertEquals("error.user.incorrect-password", ErrorUtil.getErrorMessage(new Exception("error.user.incorrect-password")));
		// InvocationTargetException carries no message of its own, so its cause's message is used.
		assertEquals("error.key", ErrorUtil.getErrorMessage(new InvocationTargetException(new Exception("error.key"))));
		// With no message and no cause, the class name is returned.
		assertEquals("java.lang.NullPointerException", ErrorUtil.getErrorMessage(new NullPointerException()));
	}

	public static class BaseView {
		public List<String> received;

		public void refresh(List<String> aRefresh) {
			received = aRefresh;
		}
	}

	/**
	 * Declares nothing, so refresh can be found only on its superclass.
	 */
	public static class View extends BaseView {
	}

	@Test
	public void findMethodSearchesSuperclassesWithAssignableParameters() throws Exception {
		final View aView = new View();
		final ArrayList<String> aRefresh = new ArrayList<String>();
		// The lookup asks for ArrayList while refresh takes List, so parameters match by
		// assignability, and the search goes up from View to BaseView.
		PropertyUtil.findMethod("refresh", View.class, new Class<?>[] { aRefresh.getClass() }).invoke(aView, aRefresh);
		// The very instance passed in reaches the method.
		assertTrue(aView.received == aRefresh);
		try {
			// A name that no class in the chain declares throws NoSuchMethodException.
			PropertyUtil.findMethod("back", View.class, new Class<?>[] { aRefresh.getClass() });
			throw new AssertionError("found a missing method");
		} catch (NoSuchMethodException e) {
			// expected
		}
	}
}
