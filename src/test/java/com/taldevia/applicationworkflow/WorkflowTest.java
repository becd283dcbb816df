/*
 * Loads a workflow JSON document into the Workflow singleton and checks how it is read. Actions
 * and transitions are kept per view in document order and looked up whatever the case of the view
 * name. Entity transitions are given a destination and parameters derived from their entity and
 * view type. A merge replaces items by id and appends new ones. Each test calls
 * Workflow.initialize with the same document before using getInstance, and the last test shows
 * that reload drops what a merge added.
 */
package com.taldevia.applicationworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.applicationworkflow.parameter.ViewParameterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class WorkflowTest {

	/**
	 * The view key is in mixed case and is looked up below in lower and upper case. The first
	 * action has no componentType and the second no key; the help transition has no entity, and
	 * its mode parameter no type. Logged transitions are listed z before y, so the tests can show
	 * that document order, not sorting, is kept.
	 */
	private static final String DOCUMENT = "{views: {"
			+ "'View.Entity.Customer.List': {"
			+ "  actions: [{id: 'b', key: 'BACK', position: 'FORM_BOTTOM', method: 'cancel'},"
			+ "            {id: 'a', name: 'action.a', position: 'FORM_TOP', componentType: 'LINK', method: 'submit'}],"
			+ "  transitions: [{id: 'display', key: 'DISPLAY', position: 'FORM_TOP', entity: 'Customer', viewType: 'DISPLAY'},"
			+ "                {id: 'create', key: 'ADD', position: 'FORM_TOP', entity: 'Customer', viewType: 'CREATE'},"
			+ "                {id: 'help', name: 'help', destination: 'view.legalnotice',"
			+ "                 parameters: [{name: 'entity-id', type: 'PATTERN', value: '${ref}'}, {name: 'mode', value: 'full'}]}]}},"
			+ "loggedTransitions: [{id: 'z', destination: 'view.dashboard'}, {id: 'y', destination: 'view.user.account.display'}],"
			+ "unloggedTransitions: [{id: 'login', key: 'LOGIN', position: 'PAGE_HEADER', destination: 'view.user.login'}]}";

	/**
	 * Action and Transition are cast separately here because each has its own getId; an item of
	 * any other class fails with ClassCastException.
	 */
	private static List<String> ids(List<?> anItems) {
		List<String> anIds = new ArrayList<String>();
		for (Object anItem : anItems) {
			anIds.add(anItem instanceof Action ? ((Action) anItem).getId() : ((Transition) anItem).getId());
		}
		return anIds;
	}

	@Test
	public void readsItemsPerViewInOrderWhateverTheCase() throws Exception {
		Workflow.initialize(new JSONObject(DOCUMENT));
		Workflow aWorkflow = Workflow.getInstance();

		List<Action> anActions = aWorkflow.getActions("view.entity.customer.list");
		assertEquals(List.of("b", "a"), ids(anActions));
		assertEquals(ButtonKey.BACK, anActions.get(0).getKey());
		// An action without a componentType reads as BUTTON.
		assertEquals(InteractionComponentType.BUTTON, anActions.get(0).getComponentType());
		assertEquals("cancel", anActions.get(0).getMethodName());
		// An action given a name and no key has a null key.
		assertNull(anActions.get(1).getKey());
		assertEquals(InteractionComponentType.LINK, anActions.get(1).getComponentType());
		assertEquals(List.of("display", "create", "help"), ids(aWorkflow.getTransitions("VIEW.ENTITY.CUSTOMER.LIST")));
		// A view the document does not name gives null, not an empty list.
		assertNull(aWorkflow.getActions("view.dashboard"));
		assertNull(aWorkflow.getTransitions("view.dashboard"));

		// The key set comes out as z, y, the document's order, so the map keeps insertion order.
		assertEquals(List.of("z", "y"), new ArrayList<String>(aWorkflow.getLoggedTransitions().keySet()));
		Transition aLogin = aWorkflow.getUnloggedTransitions().get("login");
		assertEquals("view.user.login", aLogin.getDestination());
		assertEquals(InteractionPosition.PAGE_HEADER, aLogin.getPosition());

		Transition aHelp = aWorkflow.getTransitions("view.entity.customer.list").get(2);
		// A transition with a destination and no entity stays a plain Transition.
		assertFalse(aHelp instanceof EntityTransition);
		assertEquals(List.of("entity-id", "mode"), new ArrayList<String>(aHelp.getParameters().keySet()));
		// The parameter typed PATTERN keeps its type; the one without a type reads as VALUE.
		assertEquals(ViewParameterType.PATTERN, aHelp.getParameters().get("entity-id").getType());
		assertEquals(ViewParameterType.VALUE, aHelp.getParameters().get("mode").getType());
	}

	@Test
	public void entityTransitionsLeadToTheViewsOfTheirEntity() throws Exception {
		Workflow.initialize(new JSONObject(DOCUMENT));
		List<Transition> aTransitions = Workflow.getInstance().getTransitions("view.entity.customer.list");

		// The DISPLAY transition for entity Customer leads to view.entity.customer.display, a name
		// built from the lower-cased entity and view type. It carries the entity name and an
		// entity-id parameter with the pattern ${id}.
		EntityTransition aDisplay = (EntityTransition) aTransitions.get(0);
		assertEquals("Customer", aDisplay.getEntityName());
		assertEquals("view.entity.customer.display", aDisplay.getDestination());
		assertEquals("Customer", aDisplay.getParameters().get("entity-name").getValue());
		assertEquals(ViewParameterType.PATTERN, aDisplay.getParameters().get("entity-id").getType());
		assertEquals("${id}", aDisplay.getParameters().get("entity-id").getValue());
		EntityTransition aCreate = (EntityTransition) aTransitions.get(1);
		assertEquals("view.entity.customer.create", aCreate.getDestination());
		// A CREATE transition gets no entity-id parameter.
		assertFalse(aCreate.getParameters().containsKey("entity-id"));

		// The existing-entity filter accepts DISPLAY and refuses both CREATE and the plain help
		// transition.
		assertTrue(TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER.accept(aDisplay));
		assertFalse(TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER.accept(aCreate));
		assertFalse(TransitionFilter.EXISTING_ENTITY_TRANSITIONFILTER.accept(aTransitions.get(2)));

		// The name builders lower-case entity and field alike: createWithFieldName("Order",
		// "Lines") gives view.entity.order.lines.create.
		assertEquals("view.entity.order.list", EntityViewType.list("Order"));
		assertEquals("view.entity.order.lines.list", EntityViewType.childList("Order", "lines"));
		assertEquals("view.entity.order.lines.create", EntityViewType.createWithFieldName("Order", "Lines"));
	}

	@Test
	public void mergeReplacesItemsByIdAndAddsTheOthers() throws Exception {
		Workflow.initialize(new JSONObject(DOCUMENT));
		Workflow aWorkflow = Workflow.getInstance();
		// The merged view key is lower case yet matches the mixed-case view of the document. The
		// merge replaces action b and adds action c, a new view, logged transition x and a new
		// destination for z.
		aWorkflow.merge(new JSONObject("{views: {"
				+ "'view.entity.customer.list': {actions: [{id: 'b', key: 'SAVE', position: 'FORM_TOP', method: 'back'}, {id: 'c', method: 'cancel'}]},"
				+ "'view.dashboard': {transitions: [{id: 't', destination: 'view.legalnotice'}]}},"
				+ "loggedTransitions: [{id: 'x', destination: 'view.legalnotice'}, {id: 'z', destination: 'view.user.login'}]}"));

		List<Action> anActions = aWorkflow.getActions("view.entity.customer.list");
		// The replaced b keeps its place ahead of a, and c, unknown before, goes at the end.
		assertEquals(List.of("b", "a", "c"), ids(anActions));
		assertEquals("back", anActions.get(0).getMethodName());
		assertEquals(ButtonKey.SAVE, anActions.get(0).getKey());
		assertEquals(List.of("t"), ids(aWorkflow.getTransitions("view.dashboard")));
		// z keeps its first position with its new destination, and x is appended after y.
		assertEquals(List.of("z", "y", "x"), new ArrayList<String>(aWorkflow.getLoggedTransitions().keySet()));
		assertEquals("view.user.login", aWorkflow.getLoggedTransitions().get("z").getDestination());
		// The unlogged transitions, absent from the merge, are left as they were.
		assertEquals(1, aWorkflow.getUnloggedTransitions().size());

		// a reload starts again from the document alone
		Workflow.reload(new JSONObject(DOCUMENT));
		assertEquals(List.of("b", "a"), ids(Workflow.getInstance().getActions("view.entity.customer.list")));
		assertNull(Workflow.getInstance().getTransitions("view.dashboard"));
	}
}
