package com.taldevia.applicationworkflow;

import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.applicationworkflow.parameter.ViewParameter;
import com.taldevia.applicationworkflow.parameter.ViewParameterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The workflow of the application: per view, its actions and transitions, and the page
 * transitions for logged and unlogged users. Read from a document of this layout:
 * <pre>
 * {"views": {"view.id": {"actions": [action...], "transitions": [transition...]}},
 *  "loggedTransitions": [transition...], "unloggedTransitions": [transition...]}
 * action:     {"id", "key", "name", "position", "componentType", "method"}
 * transition: {"id", "key", "name", "position", "componentType", "destination",
 *              "parameters": [{"name", "type", "value"}]}
 *             or, to a view of a model entity, "entity" and "viewType" (destination optional)
 * </pre>
 * "key" is a ButtonKey name, "position" an InteractionPosition name, "componentType" an
 * InteractionComponentType name (BUTTON when absent), "type" PATTERN or VALUE (when absent), and
 * "viewType" an EntityViewType name. Every item has an "id"; key and name may each be left out.
 */
public class Workflow {

	//==========================================================================
	private static volatile Workflow instance = null;
	//==========================================================================
	/** Items by id, per lower-case view identifier. */
	private final Map<String, Map<String, Action>> actions = new HashMap<String, Map<String, Action>>();
	private final Map<String, Map<String, Transition>> transitions = new HashMap<String, Map<String, Transition>>();
	private final Map<String, Transition> loggedTransitions = new LinkedHashMap<String, Transition>();
	private final Map<String, Transition> unloggedTransitions = new LinkedHashMap<String, Transition>();
	//==========================================================================

	//==========================================================================
	//Instance
	//==========================================================================

	//==========================================================================
	/**
	 * The workflow, or null before initialize.
	 */
	public static Workflow getInstance() {
		return instance;
	}

	/**
	 * Installs a new workflow read from the document.
	 */
	public static synchronized void initialize(JSONObject aJson) throws Exception {
		final Workflow aWorkflow = new Workflow();
		aWorkflow.merge(aJson);
		instance = aWorkflow;
	}

	/**
	 * Replaces the workflow, earlier merges included, with the one of the document.
	 */
	public static void reload(JSONObject aJson) throws Exception {
		initialize(aJson);
	}
	//==========================================================================

	//==========================================================================
	//Reading
	//==========================================================================

	//==========================================================================
	/**
	 * Merges a document of the same layout: an item replaces the item of the same id in place, any
	 * other item is added at the end.
	 */
	public void merge(JSONObject aJson) throws Exception {
		final JSONObject aViews = aJson.optJSONObject("views");
		if (aViews != null) {
			for (String aViewIdentifier : aViews.keySet()) {
				final JSONObject aView = aViews.getJSONObject(aViewIdentifier);
				final String aKey = aViewIdentifier.toLowerCase();
				mergeItems(actions.computeIfAbsent(aKey, k -> new LinkedHashMap<String, Action>()), aView.optJSONArray("actions"), Workflow::readAction);
				mergeItems(transitions.computeIfAbsent(aKey, k -> new LinkedHashMap<String, Transition>()), aView.optJSONArray("transitions"), Workflow::readTransition);
			}
		}
		mergeItems(loggedTransitions, aJson.optJSONArray("loggedTransitions"), Workflow::readTransition);
		mergeItems(unloggedTransitions, aJson.optJSONArray("unloggedTransitions"), Workflow::readTransition);
	}

	private static <T> void mergeItems(Map<String, T> anItems, JSONArray aJsonItems, Function<JSONObject, T> aReader) {
		if (aJsonItems != null) {
			for (int i = 0; i < aJsonItems.length(); i++) {
				final JSONObject aJsonItem = aJsonItems.getJSONObject(i);
				// put keeps the place of an item it replaces
				anItems.put(aJsonItem.getString("id"), aReader.apply(aJsonItem));
			}
		}
	}

	private static Action readAction(JSONObject aJson) {
		return new Action(aJson.getString("id"), readEnum(aJson, "key", ButtonKey.class, null), aJson.optString("name", null),
				readEnum(aJson, "position", InteractionPosition.class, null), readEnum(aJson, "componentType", InteractionComponentType.class, InteractionComponentType.BUTTON),
				aJson.getString("method"));
	}

	private static Transition readTransition(JSONObject aJson) {
		final Map<String, ViewParameter> aParameters = new LinkedHashMap<String, ViewParameter>();
		final JSONArray aJsonParameters = aJson.optJSONArray("parameters");
		if (aJsonParameters != null) {
			for (int i = 0; i < aJsonParameters.length(); i++) {
				final JSONObject aJsonParameter = aJsonParameters.getJSONObject(i);
				final String aName = aJsonParameter.getString("name");
				aParameters.put(aName, new ViewParameter(aName, readEnum(aJsonParameter, "type", ViewParameterType.class, ViewParameterType.VALUE), aJsonParameter.getString("value")));
			}
		}
		final String anId = aJson.getString("id");
		final ButtonKey aKey = readEnum(aJson, "key", ButtonKey.class, null);
		final String aName = aJson.optString("name", null);
		final InteractionPosition aPosition = readEnum(aJson, "position", InteractionPosition.class, null);
		final InteractionComponentType aComponentType = readEnum(aJson, "componentType", InteractionComponentType.class, InteractionComponentType.BUTTON);
		if (aJson.has("entity")) {
			return new EntityTransition(anId, aKey, aName, aPosition, aComponentType, aJson.optString("destination", null), aParameters,
					aJson.getString("entity"), aJson.getEnum(EntityViewType.class, "viewType"));
		}
		return new Transition(anId, aKey, aName, aPosition, aComponentType, aJson.getString("destination"), aParameters);
	}

	/**
	 * The constant of that name; the default when the item has no such member.
	 */
	private static <E extends Enum<E>> E readEnum(JSONObject aJson, String aMember, Class<E> anEnumType, E aDefault) {
		return aJson.has(aMember) ? aJson.getEnum(anEnumType, aMember) : aDefault;
	}
	//==========================================================================

	//==========================================================================
	//Accessors
	//==========================================================================

	//==========================================================================
	/**
	 * The actions of a view, in their order; null for a view the workflow does not name.
	 */
	public List<Action> getActions(String aViewIdentifier) {
		final Map<String, Action> anActions = actions.get(aViewIdentifier.toLowerCase());
		return anActions != null ? new ArrayList<Action>(anActions.values()) : null;
	}

	/**
	 * The transitions of a view, in their order; null for a view the workflow does not name.
	 */
	public List<Transition> getTransitions(String aViewIdentifier) {
		final Map<String, Transition> aTransitions = transitions.get(aViewIdentifier.toLowerCase());
		return aTransitions != null ? new ArrayList<Transition>(aTransitions.values()) : null;
	}

	/**
	 * The page transitions of logged users, by id, in their order.
	 */
	public Map<String, Transition> getLoggedTransitions() {
		return loggedTransitions;
	}

	/**
	 * The page transitions of unlogged users, by id, in their order.
	 */
	public Map<String, Transition> getUnloggedTransitions() {
		return unloggedTransitions;
	}
	//==========================================================================
}
