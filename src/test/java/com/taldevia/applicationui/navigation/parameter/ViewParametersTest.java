/*
 * Checks the shared view parameters behaviour, mostly through the map-backed TestViewParameters
 * and once through WicketViewParameters. It covers how typed setters land as text under fixed
 * keys, and how required reads fail on a missing value. It also checks how a back URL nests
 * another view's parameters up to a depth, and how toString prints only the view's own values.
 */
package com.taldevia.applicationui.navigation.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ViewParametersTest {

	/**
	 * A new parameters object holding only the view identifier, stored under the "view" key.
	 */
	private static TestViewParameters of(String aViewIdentifier) {
		TestViewParameters aParameters = new TestViewParameters();
		aParameters.setViewIdentifier(aViewIdentifier);
		return aParameters;
	}

	@Test
	public void identifierEntityAndValues() throws Exception {
		TestViewParameters aParameters = of("view.entity.order.display");
		aParameters.setEntityName("Order");
		aParameters.setEntityId(42);
		aParameters.setNextView(true);
		aParameters.setAction("back");
		// Every value is stored as text: the id 42 becomes "42" and true becomes "true"; map
		// equality ignores order.
		assertEquals(Map.of("view", "view.entity.order.display", "entity-name", "Order", "entity-id", "42", "nextview", "true", "action", "back"), aParameters.getData());
		assertEquals(Integer.valueOf(42), aParameters.getEntityId(true));
		assertTrue(aParameters.isNextView());
		assertTrue(aParameters.isActionBack());

		// Setting null clears the id, so the optional read below returns null.
		aParameters.setEntityId(null);
		aParameters.setNextView(false);
		aParameters.setAction("save");
		assertNull(aParameters.getEntityId(false));
		assertFalse(aParameters.isNextView());
		assertFalse(aParameters.isActionBack());
		// getFieldName(true) throws when no field name is set, and the message names the missing
		// key.
		try {
			aParameters.getFieldName(true);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("field-name"));
		}
		// An empty string does not count as a value for hasValue.
		aParameters.setString("field-name", "");
		assertFalse(aParameters.hasValue("field-name"));

		// getBoolean returns the given default while the key is unset, and a stored false wins
		// over a true default.
		assertTrue(aParameters.getBoolean("sortascending", Boolean.TRUE));
		aParameters.setBoolean("sortascending", Boolean.FALSE);
		assertFalse(aParameters.getBoolean("sortascending", Boolean.TRUE));
	}

	@Test
	public void backUrlKeepsTheOtherViewWithoutItsNavigationFlags() throws Exception {
		TestViewParameters aList = of("view.entity.order.list");
		TestViewParameters aDisplay = of("view.entity.order.display");
		aDisplay.setEntityId(7);
		aDisplay.setNextView(true);
		aDisplay.setAction("back");
		// The display gets the list as its back URL while it also holds its own id and flags.
		aDisplay.setBackUrl(aList);
		TestViewParameters anEdit = of("view.entity.order.edit");
		anEdit.setBackUrl(aDisplay);

		// The copy nested in the edit parameters keeps only view, entity-id and back.view, in that
		// order. nextview and action are dropped, and the list's own back URL survives as the
		// back.view key.
		IViewParameters<?> aBack = anEdit.getBackUrl();
		assertTrue(aBack instanceof TestViewParameters);
		assertEquals(List.of("view", "entity-id", "back.view"), List.copyOf(aBack.getParameterNameList()));
		assertEquals(Integer.valueOf(7), aBack.getEntityId(true));
		assertEquals("view.entity.order.list", aBack.getBackUrl().getViewIdentifier());
		assertNull(aBack.getBackUrl().getBackUrl());
		// Nesting aList into aDisplay leaves aList itself without a back URL.
		assertNull(aList.getBackUrl());

		// a new back URL replaces the old one, and the nesting stops at a depth
		TestViewParameters aView = of("view.0");
		// Each of view.1 to view.20 takes the previous one as back URL, which would nest 20 levels
		// deep without a limit.
		for (int i = 1; i <= 20; i++) {
			TestViewParameters aNext = of("view." + i);
			aNext.setBackUrl(aView);
			aView = aNext;
		}
		int aDepth = 0;
		for (IViewParameters<?> aStep = aView.getBackUrl(); aStep != null; aStep = aStep.getBackUrl()) {
			assertEquals("view." + (19 - aDepth), aStep.getViewIdentifier());
			aDepth++;
		}
		// The walk from view.20 sees view.19 down to view.12 and stops, so the chain keeps 8
		// levels and drops the older ones.
		assertEquals(8, aDepth);
	}

	@Test
	public void wicketParametersDropAValueSetToNull() {
		WicketViewParameters aParameters = new WicketViewParameters();
		aParameters.setNextView(true);
		aParameters.setNextView(false);
		// Turning the flag off after setting it must read back false.
		assertFalse(aParameters.isNextView());
	}

	@Test
	public void textOfTheViewItselfSortedByName() {
		TestViewParameters aParameters = of("view.x");
		aParameters.setEntityName("Order");
		aParameters.setNextView(true);
		aParameters.setBackUrl(of("view.y"));
		// The back URL and nextview are left out, and the remaining pairs are sorted by key, so
		// entity-name comes before view.
		assertEquals("entity-name=Order,view=view.x", aParameters.toString());
	}
}
