/*
 * Tests InteractionProvider with String components. Each container registers with the provider and
 * rebuilds its list of component names from the interactions at its position every time init runs.
 * refreshAll calls refresh on every registered container, which runs init again and records the
 * container's position, so the refresh list shows which containers ran and in what order.
 */
package com.taldevia.applicationui.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationworkflow.interaction.InteractionPosition;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InteractionProviderTest {

	private static class TestInteraction implements IInteraction<String> {
		private static final long serialVersionUID = 1L;
		private final String name;
		private final InteractionPosition position;

		TestInteraction(String aName, InteractionPosition aPosition) {
			name = aName;
			position = aPosition;
		}

		/**
		 * The component is just the interaction's name, so a container's list shows which
		 * interactions it got.
		 */
		public String buildComponent(String aComponentId) { return name; }
		public InteractionPosition getPosition() { return position; }
	}

	/** Registers itself and takes its interactions at each init, as the Wicket container does. */
	private static class TestContainer implements InteractionListContainer<String> {
		private final InteractionProvider<String> provider;
		private final InteractionPosition position;
		private final List<String> shown = new ArrayList<String>();

		TestContainer(InteractionProvider<String> aProvider, InteractionPosition aPosition) throws Exception {
			provider = aProvider;
			position = aPosition;
			init();
		}

		public void init() throws Exception {
			// init registers again on every call, so the provider must not keep a container twice;
			// the single entry per container in the refresh list checks this.
			provider.register(this);
			shown.clear();
			for (IInteraction<String> anInteraction : provider.getInteractions(position)) {
				shown.add(anInteraction.buildComponent("item"));
			}
		}

		public void refresh(ArrayList<String> aRefresh) throws Exception {
			init();
			if (aRefresh != null) {
				aRefresh.add(position.name());
			}
		}

		public InteractionPosition getPosition() { return position; }
	}

	@Test
	public void filesInteractionsByPositionForTheRegisteredContainers() throws Exception {
		InteractionProvider<String> aProvider = new InteractionProvider<String>();
		TestContainer aTop = new TestContainer(aProvider, InteractionPosition.FORM_TOP);
		TestContainer aBottom = new TestContainer(aProvider, InteractionPosition.FORM_BOTTOM);
		// Containers built before any interaction exists show nothing until they are refreshed.
		assertTrue(aTop.shown.isEmpty());

		aProvider.addInteraction(new TestInteraction("a", InteractionPosition.FORM_TOP));
		// An interaction with a null position shows in no container.
		aProvider.addInteraction(new TestInteraction("nowhere", null));
		aProvider.addInteraction(new TestInteraction("b", InteractionPosition.FORM_BOTTOM));
		aProvider.addInteraction(new TestInteraction("c", InteractionPosition.FORM_TOP));
		ArrayList<String> aRefresh = new ArrayList<String>();
		aProvider.refreshAll(aRefresh);
		// Each position keeps the order in which its interactions were added.
		assertEquals(List.of("a", "c"), aTop.shown);
		assertEquals(List.of("b"), aBottom.shown);
		// each container once, though each registered again while refreshing
		assertEquals(List.of("FORM_TOP", "FORM_BOTTOM"), aRefresh);
		// A position with no interactions gives an empty list.
		assertTrue(aProvider.getInteractions(InteractionPosition.FORM_LEFT).isEmpty());

		// clearing keeps the containers: they show the new interactions only
		aProvider.clearAll();
		aProvider.addInteraction(new TestInteraction("d", InteractionPosition.FORM_BOTTOM));
		// refreshAll accepts null for the refresh list; containers then record nothing.
		aProvider.refreshAll(null);
		assertEquals(List.of(), aTop.shown);
		assertEquals(List.of("d"), aBottom.shown);
	}
}
