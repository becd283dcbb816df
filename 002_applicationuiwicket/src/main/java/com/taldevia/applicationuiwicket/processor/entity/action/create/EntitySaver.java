package com.taldevia.applicationuiwicket.processor.entity.action.create;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.session.WicketSession;

import java.io.Serializable;

/**
 * Saves entities built outside an entity view (the imported rows) through the session's data
 * manager.
 */
public class EntitySaver implements Serializable {

	private static final long serialVersionUID = 1L;

	public EntitySaver() {
	}

	/**
	 * Returns the entity as stored, with its id.
	 */
	public FrontendEntity saveEntity(final FrontendEntity anEntity) throws Exception {
		return WicketSession.getSession().getDataManager().add(anEntity);
	}

}
