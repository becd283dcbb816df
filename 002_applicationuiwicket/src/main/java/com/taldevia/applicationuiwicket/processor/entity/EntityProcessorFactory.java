package com.taldevia.applicationuiwicket.processor.entity;

import com.taldevia.applicationuiwicket.processor.entity.action.list.ChildListProcessor;
import com.taldevia.applicationuiwicket.processor.entity.action.list.ListProcessor;

/**
 * Builds the editors of the list views.
 */
public class EntityProcessorFactory {

	public static ListProcessor createListEditor(final String anEntityName) throws Exception {
		return new ListProcessor(anEntityName);
	}

	/**
	 * The list of the children that the field of the parent entity holds.
	 */
	public static ChildListProcessor createListEditor(final String aParentEntityName, final Integer aParentEntityId, final String aChildFieldName) throws Exception {
		return new ChildListProcessor(aParentEntityName, aParentEntityId, aChildFieldName);
	}

}
