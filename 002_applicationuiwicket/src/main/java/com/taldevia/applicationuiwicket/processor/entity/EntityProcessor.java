package com.taldevia.applicationuiwicket.processor.entity;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.session.WicketSession;

import java.io.Serializable;

/**
 * The editor of an entity view: it holds the entity of one entity name that the view shows, reads
 * it through the session's data manager and saves or deletes it there. Without an entity id, load
 * gives a new entity, not saved yet. List editors hold a list instead and override load.
 */
public class EntityProcessor implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entityName;
	private final Integer entityId;
	private FrontendEntity entity;

	public EntityProcessor(final String anEntityName) throws Exception {
		this(anEntityName, null);
	}

	public EntityProcessor(final String anEntityName, final Integer anEntityId) throws Exception {
		entityName = anEntityName;
		entityId = anEntityId;
		entity = null;
	}

	public String getEntityName() {
		return entityName;
	}

	/**
	 * The id of the loaded entity, else the id given at construction (null for a new entity).
	 */
	public Integer getEntityId() {
		return entity != null ? entity.getEntityId() : entityId;
	}

	/**
	 * Null until load has run.
	 */
	public FrontendEntity getEntity() {
		return entity;
	}

	public void load() throws Exception {
		entity = loadEntity();
	}

	/**
	 * The stored entity of the id, or a new one from the API when there is no id.
	 */
	protected FrontendEntity loadEntity() throws Exception {
		if (entityId == null) {
			return WicketSession.getSession().getDataManager().create(entityName);
		}
		return WicketSession.getSession().getDataManager().get(entityName, entityId);
	}

	/**
	 * The saved entity replaces the edited one, so a new entity has its id afterwards.
	 */
	public void save() throws Exception {
		entity = saveEntity(entity);
	}

	protected FrontendEntity saveEntity(final FrontendEntity anEntity) throws Exception {
		return WicketSession.getSession().getDataManager().add(anEntity);
	}

	public void delete() throws Exception {
		WicketSession.getSession().getDataManager().delete(entityName, getEntityId());
	}

}
