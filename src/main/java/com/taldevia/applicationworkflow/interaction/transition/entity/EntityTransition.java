package com.taldevia.applicationworkflow.interaction.transition.entity;

import com.taldevia.applicationworkflow.interaction.InteractionComponentType;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.parameter.ViewParameter;
import com.taldevia.applicationworkflow.parameter.ViewParameterType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A transition to one of the views of a model entity. Without a destination it leads to the
 * entity's view of its type; its parameters start with the entity name and, for the views of an
 * existing entity, the id of the entity it is resolved against ("${id}").
 */
public class EntityTransition extends Transition {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final String entityName;
	private final EntityViewType entityViewType;
	//==========================================================================

	//==========================================================================
	public EntityTransition(String anId, ButtonKey aKey, String aName, InteractionPosition aPosition, InteractionComponentType aComponentType, String aDestination, Map<String, ViewParameter> aParameters, String anEntityName, EntityViewType anEntityViewType) {
		super(anId, aKey, aName, aPosition, aComponentType,
				aDestination != null ? aDestination : EntityViewType.buildIdentifier(anEntityViewType, anEntityName),
				buildParameters(aParameters, anEntityName, anEntityViewType));
		entityName = anEntityName;
		entityViewType = anEntityViewType;
	}
	//==========================================================================

	//==========================================================================
	private static Map<String, ViewParameter> buildParameters(Map<String, ViewParameter> aParameters, String anEntityName, EntityViewType anEntityViewType) {
		// the given parameters replace these ones
		Map<String, ViewParameter> aResult = new LinkedHashMap<String, ViewParameter>();
		aResult.put(ViewParameter.ENTITY_NAME, new ViewParameter(ViewParameter.ENTITY_NAME, ViewParameterType.VALUE, anEntityName));
		if (isOnExistingEntity(anEntityViewType)) {
			aResult.put(ViewParameter.ENTITY_ID, new ViewParameter(ViewParameter.ENTITY_ID, ViewParameterType.PATTERN, "${id}"));
		}
		if (aParameters != null) {
			aResult.putAll(aParameters);
		}
		return aResult;
	}

	private static boolean isOnExistingEntity(EntityViewType anEntityViewType) {
		return anEntityViewType == EntityViewType.DISPLAY || anEntityViewType == EntityViewType.EDIT || anEntityViewType == EntityViewType.DELETE;
	}
	//==========================================================================

	//==========================================================================
	/**
	 * The name of the model entity.
	 */
	public String getEntityName() {
		return entityName;
	}

	public EntityViewType getEntityViewType() {
		return entityViewType;
	}

	/**
	 * True when the transition needs an existing entity: a display, edit or delete view.
	 */
	public boolean isOnExistingEntity() {
		return isOnExistingEntity(entityViewType);
	}
	//==========================================================================
}
