package com.taldevia.applicationmetamodel.model.entity.system.dataevent;

/**
 * What happened to an entity, as the server's data events tell it.
 */
public enum DataEventType {
	CREATE,
	UPDATE,
	DELETE
}
