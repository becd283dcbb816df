/*
 * Lists the entities held by one child field of a parent entity, read through the session's data
 * manager by parent name, parent id and field name. The child entity name is resolved from the
 * front-end model inside the super call, because Java needs that call first, and only then are the
 * parent fields set.
 */
package com.taldevia.applicationuiwicket.processor.entity.action.list;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationuiwicket.session.WicketSession;

/**
 * The list of the children that a child field of one parent entity holds. Its entity name is the
 * child entity, the destination of the field.
 */
public class ChildListProcessor extends ListProcessor {

	private static final long serialVersionUID = 1L;

	private final String parentEntityName;
	private final Integer parentEntityId;
	private final String childFieldName;

	public ChildListProcessor(final String aParentEntityName, final Integer aParentEntityId, final String aChildFieldName) throws Exception {
		// The field must be a relation field, or the cast throws ClassCastException; the name of
		// its destination entity becomes the entity name of the list.
		super(((ModelFieldRelation) FrontEndModel.getInstance().getField(aParentEntityName, aChildFieldName).getField()).getDestinationEntity().getName());
		parentEntityName = aParentEntityName;
		parentEntityId = aParentEntityId;
		childFieldName = aChildFieldName;
	}

	public String getParentEntityName() {
		return parentEntityName;
	}

	public Integer getParentEntityId() {
		return parentEntityId;
	}

	public String getChildFieldName() {
		return childFieldName;
	}

	/**
	 * The parent is read again from the data manager on each call; nothing here keeps it.
	 */
	public FrontendEntity getParentEntity() throws Exception {
		return WicketSession.getSession().getDataManager().get(parentEntityName, parentEntityId);
	}

	@Override
	protected FrontendEntity[] loadEntities() throws Exception {
		// Overrides the superclass's loading, so the list comes from the parent's field.
		return WicketSession.getSession().getDataManager().getChilds(parentEntityName, parentEntityId, childFieldName);
	}

}
