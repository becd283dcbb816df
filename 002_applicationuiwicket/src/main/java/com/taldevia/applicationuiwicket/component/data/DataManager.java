/*
 * Keeps a client-side cache of entities read over the REST client, their child lists, and a
 * background thread that polls the server for data events to keep the cache current. Reads try the
 * cache and fall back to the server, caching what comes back. Adds and deletes go to the server
 * first, then adjust the cache and empty the child lists of affected parents, so the next
 * getChilds reads them again. enable starts polling and preloads the root and indicator entities;
 * disable stops polling and empties every cache. Polling runs processEvents, which turns CREATE,
 * UPDATE and DELETE events into cache refreshes through the same get and clear methods.
 */
package com.taldevia.applicationuiwicket.component.data;

import com.taldevia.applicationfrontend.data.WSDataManagerInterface;
import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmetamodel.model.entity.system.dataevent.DataEventType;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationmodel.model.field.relation.ModelFieldRelation;
import com.taldevia.applicationmodel.model.field.relation.foreign.ModelFieldRelationForeign;
import com.taldevia.applicationmodel.model.field.relation.parent.ModelFieldRelationParent;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.util.Util;
import com.taldevia.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataManager implements WSDataManagerInterface {

	/**
	 * Entity cache keyed by lower-cased entity name, then entity id. Every method lowercases the
	 * name first, so names differing only in case share one slot. The caches are shared with the
	 * polling thread: the methods that read or write them are synchronized.
	 */
	private final Map<String, Map<Integer, FrontendEntity>> cache = new HashMap<String, Map<Integer,FrontendEntity>>();
	/**
	 * Child lists keyed by lower-cased parent entity name, then parent id, then child field name
	 * as passed in. Only getChilds fills it, and only with non-empty server results. clearChilds
	 * empties all field lists of one parent at once.
	 */
	private final Map<String, Map<Integer, Map<String, List<FrontendEntity>>>> childCache = new HashMap<String, Map<Integer,Map<String,List<FrontendEntity>>>>();
	/**
	 * Lower-cased names of the entities whose full list was read from the server.
	 */
	private final Set<String> fullLists = new HashSet<String>();
	/**
	 * Every server read and write in this class goes through this client.
	 */
	private final RestClient apiClient;
	
	/**
	 * Start of the window asked of the server at the next poll. load resets it to the moment
	 * loading began.
	 */
	private Date lastEventCheck = Calendar.getInstance().getTime();
	private Thread eventThread = null;
	/**
	 * Read by the polling thread on each loop and written by enable and disable. Volatile, so the
	 * thread sees the change on its next pass without taking the lock.
	 */
	private volatile boolean eventThreadEnabled = false;
	
	public DataManager(RestClient anApiClient) {
		this.apiClient = anApiClient;
	}
	
	// Polls the server for data events every 5 seconds while enabled
	private Thread createEventThread(String anId) {
		return new Thread(new Runnable() {
			public void run() {
				// The loop waits 5000 ms after each pass, so passes are about 5 seconds apart plus
				// the time processEvents takes. It ends only when the sleep is interrupted. An
				// interrupt that arrives during processEvents leaves the thread's interrupted flag
				// set, so the next sleep throws at once and the loop still ends.
				while(true) {
					try
					{
						if(DataManager.this.eventThreadEnabled)
						{
							try {
								// Any failure here is printed and the loop goes on, so one failed
								// poll does not stop polling.
								processEvents();
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
						Thread.sleep(5000);
					} catch(InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		},"EventThread[" + anId + "]");
	}
	
	/**
	 * The thread starts before load, but it only polls once the flag is set after load returns, so
	 * processEvents never runs while the cache is being preloaded. Admins never get polling. If
	 * load throws, the thread keeps running idle and the flag stays false.
	 */
	public void enable(String anId, boolean isAdmin) throws Exception { 
		this.eventThread = createEventThread(anId);
		this.eventThread.start();
		this.load(isAdmin);
		if(!isAdmin) {
			this.eventThreadEnabled = true;
		}
	}
	
	/**
	 * Clearing the flag first stops any further pass even if the interrupt lands while
	 * processEvents is running.
	 */
	public void disable() {
		this.eventThreadEnabled = false;
		if(this.eventThread != null && this.eventThread.isAlive()) {
			this.eventThread.interrupt();
		}
		this.eventThread = null;
		this.clear();
	}
	
	public void destroy() {
		this.disable();
		if(this.eventThread != null) {
			this.eventThread.interrupt();
		}
		this.eventThread = null;
	}
	
	/**
	 * The check time is taken before any reads, so events recorded while loading arrive in the
	 * first poll. An entity that is both root and indicator is asked for twice; the second getAll
	 * is answered from the cache when the first one marked the list full.
	 */
	private void load(boolean isAdmin) throws Exception {
		this.lastEventCheck = Calendar.getInstance().getTime();
		for(String anEntityName : FrontEndModel.getInstance().getModel().getRootEntityNames()) {
			ModelEntity anEntity = FrontEndModel.getInstance().getModel().getEntity(anEntityName);
			if(anEntity.isAllowed(isAdmin)) {
				this.getAll(anEntityName);
			}
		}
		for(ModelEntity anEntity : FrontEndModel.getInstance().getModel().getEntities().values()) {
			if(anEntity.isIndicator() || anEntity.isColoredIndicator()) {
				if(anEntity.isAllowed(isAdmin)) {
					this.getAll(anEntity.getName());
				}
			}
		}
	}
	
	private synchronized void clear() {
		this.cache.clear();
		this.childCache.clear();
		this.fullLists.clear();
	}
	
	/**
	 * Called only from synchronized methods, which hold the lock for the cache maps. Replaces any
	 * cached entity with the same id. For each non-null parent field the parent is loaded through
	 * get, and then the parent's child lists are emptied so they will include this entity when
	 * read again. Last, the entity's own child lists are emptied.
	 */
	private void addCache(FrontendEntity anEntity) throws Exception {
		String anEntityName = anEntity.getEntityName().toLowerCase();
		if(!this.cache.containsKey(anEntityName)) {
			this.cache.put(anEntityName, new HashMap<Integer, FrontendEntity>());
		}
		this.cache.get(anEntityName).put(anEntity.getEntityId(), anEntity);
		FrontEndModelEntity aModelEntity = FrontEndModel.getInstance().getEntity(anEntity.getEntityName());
		for(FrontEndModelField aModelField : aModelEntity.getFields().values()) {
			if(ModelFieldChecker.isFieldRelation(aModelField.getField())) {
				ModelFieldRelation aFieldRelation = (ModelFieldRelation) aModelField.getField();
				if(ModelFieldChecker.isFieldParent(aFieldRelation)) {
					ModelFieldRelationParent aFieldParent = (ModelFieldRelationParent) aFieldRelation;
					Integer aParentEntityId = (Integer) aModelField.getValue(anEntity);
					if(aParentEntityId != null) {
						// Goes through this data manager, the session's one (the event thread has no
						// session), which may fetch the parent from the server and cache it in turn.
						FrontendEntity aParentObject = this.get(aFieldParent.getDestinationEntity().getName(), aParentEntityId);
						if(aParentObject != null) {
							this.clearChilds(aParentObject.getEntityName(), aParentObject.getEntityId());
						}
					}
				}
			}
		}
		this.clearChilds(anEntity.getEntityName(), anEntity.getEntityId());
	}
	
	/**
	 * Returns null both when the name was never cached and when the id is absent, so callers
	 * cannot tell these cases apart.
	 */
	private FrontendEntity getCache(String anEntityName, Integer anEntityId) {
		anEntityName = anEntityName.toLowerCase();
		if(this.cache.containsKey(anEntityName)) {
			return this.cache.get(anEntityName).get(anEntityId);
		}
		return null;
	}
	
	/**
	 * Returns a copy, so callers can change the array without touching the cache. A name whose map
	 * exists but is empty gives an empty array, not null. For example, after deleting the only
	 * cached firm, getAll on that name returns an empty array from the cache.
	 */
	private FrontendEntity[] getCacheAll(String anEntityName) {
		anEntityName = anEntityName.toLowerCase();
		if(this.cache.containsKey(anEntityName)) {
			List<FrontendEntity> anEntities = new ArrayList<FrontendEntity>();
			anEntities.addAll(this.cache.get(anEntityName).values());
			return anEntities.toArray(new FrontendEntity[anEntities.size()]);
		}
		return null;
	}
	
	@Override
	public String getImageUrl(String anEntityName, String aFieldName, Integer anEntityId) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		return this.apiClient.getImageUrl(anEntityName, aFieldName, anEntityId);
	}
	
	@Override
	public byte[] getImageData(String anEntityName, String aFieldName, Integer anEntityId) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		return this.apiClient.getImageData(anEntityName, aFieldName, anEntityId);
	}
	
	@Override
	public FrontendEntity create(String anEntityName) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		return this.apiClient.create(anEntityName);
	}
	
	@Override
	public synchronized void delete(String anEntityName, Integer anEntityId) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		// Read before the delete, from the server when not cached, so its parents are known.
		FrontendEntity anEntity = this.getOrFacade(anEntityName, anEntityId);
		this.apiClient.delete(anEntityName, anEntityId);
		// Cache entries are removed only after the server delete returns. If it throws, the cache
		// keeps the entity.
		this.clear(anEntityName, anEntityId);
		this.clearChilds(anEntityName, anEntityId);
		if(anEntity != null) {
			this.readParents(anEntityName, anEntity);
		}
	}
	
	/**
	 * A cached parent of a deleted entity still holds its id among its child ids: each parent is
	 * read again, which empties its child lists too.
	 */
	private void readParents(String anEntityName, FrontendEntity aDeletedEntity) throws Exception {
		for(FrontEndModelField aModelField : FrontEndModel.getInstance().getEntity(anEntityName).getFields().values()) {
			if(ModelFieldChecker.isFieldParent(aModelField.getField()) && aModelField.getValue(aDeletedEntity) != null) {
				String aParentName = ((ModelFieldRelationParent) aModelField.getField()).getDestinationEntity().getName();
				// Cleared first, so get reads it again, as for UPDATE.
				this.clear(aParentName, (Integer) aModelField.getValue(aDeletedEntity));
				this.get(aParentName, (Integer) aModelField.getValue(aDeletedEntity));
			}
		}
	}
	
	@Override
	public synchronized FrontendEntity add(FrontendEntity aData) throws Exception {
		FrontEndModelEntity aModelEntity = FrontEndModel.getInstance().getEntity(aData.getEntityName());
		for(FrontEndModelField aModelField : aModelEntity.getFields().values()) {
			if(ModelFieldChecker.isFieldRelation(aModelField.getField())) {
				ModelFieldRelation aFieldRelation = (ModelFieldRelation) aModelField.getField();
				if(ModelFieldChecker.isFieldForeign(aFieldRelation)) {
					ModelFieldRelationForeign aFieldForeign = (ModelFieldRelationForeign) aFieldRelation;
					if(aFieldForeign.getDestinationEntity().isUser() && aFieldForeign.getName().equalsIgnoreCase("owner")) {
						continue;
					}
					Integer aForeignEntityId = (Integer) aModelField.getValue(aData);
					if(aForeignEntityId != null) {
						FrontendEntity aForeignObject = WicketSession.getSession().getDataManager().get(aFieldForeign.getDestinationEntity().getName(), aForeignEntityId);
						// Drop references to entities that no longer exist
						if(aForeignObject == null) {
							aModelField.setValue(aData, null);
							continue;
						}
					}
				} else if(ModelFieldChecker.isFieldParent(aFieldRelation)) {
					ModelFieldRelationParent aFieldParent = (ModelFieldRelationParent) aFieldRelation;
					Integer aParentEntityId = (Integer) aModelField.getValue(aData);
					if(aParentEntityId != null) {
						FrontendEntity aParentObject = WicketSession.getSession().getDataManager().get(aFieldParent.getDestinationEntity().getName(), aParentEntityId);
						if(aParentObject == null) {
							// A parent field that points to nothing rejects the whole add; unlike
							// foreign fields, it is not cleared.
							throw(new Exception("Unknown referenced entity(" + aParentEntityId + ") from field(" + aFieldParent.getFullName() + ")"));
						}
					}
				}
			}
		}
		// Owned entities default their owner to the current user
		if(aModelEntity.getEntity().isRoot() || aModelEntity.getEntity().isIndicator() || aModelEntity.getEntity().isColoredIndicator()) {
			// Only a null owner is filled with the session user's id; an owner already set is
			// kept.
			if(aModelEntity.getEntity().getProperties().getModelProperties().isOwned()) {
				FrontEndModelField aUserField = aModelEntity.getField("owner");
				if(aUserField.getValue(aData) == null) {
					aUserField.setValue(aData, WicketSession.getSession().getUser().getEntityId());
				}
			}
		}
		FrontendEntity anEntity = this.apiClient.add(aData);
		this.addCache(anEntity);
		return anEntity;
	}
	
	@Override
	public FrontendEntity getOrFacade(String anEntityName, Integer anEntityId) throws Exception {
		if(WicketSession.getSession().isUser() && FrontEndModel.getInstance().getEntity(anEntityName).getEntity().isFacade()) {
			return this.getFacade(anEntityName, anEntityId);
		}
		return this.get(anEntityName, anEntityId);
	}
	
	@Override
	public synchronized FrontendEntity get(String anEntityName, Integer anEntityId) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		FrontendEntity anEntity = this.getCache(anEntityName, anEntityId);
		if(anEntity != null) {
			return anEntity;
		}
		anEntity = this.apiClient.get(anEntityName, anEntityId);
		if(anEntity != null) {
			this.addCache(anEntity);
		}
		return anEntity;
	}
	
	/**
	 * Same flow as get, but a cache miss asks the client for the facade form.
	 */
	public synchronized FrontendEntity getFacade(String anEntityName, Integer anEntityId) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		FrontendEntity anEntity = this.getCache(anEntityName, anEntityId);
		if(anEntity != null) {
			return anEntity;
		}
		anEntity = this.apiClient.getFacade(anEntityName, anEntityId);
		if(anEntity != null) {
			this.addCache(anEntity);
		}
		return anEntity;
	}
	
	@Override
	public FrontendEntity getUnique(String anEntityName, String[] aFieldNames, Object[] aParams) throws Exception {
		return this.apiClient.getUnique(anEntityName, aFieldNames, aParams);
	}
	
	@Override
	public FrontendEntity[] getAllOrFacade(String anEntityName) throws Exception {
		if(WicketSession.getSession().isUser() && FrontEndModel.getInstance().getEntity(anEntityName).getEntity().isFacade()) {
			return this.getAllFacade(anEntityName);
		}
		return this.getAll(anEntityName);
	}
	
	@Override
	public synchronized FrontendEntity[] getAll(String anEntityName) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		FrontendEntity[] anEntities = this.getCacheAll(anEntityName);
		// The cache answers only when the full list was read: single get calls (a contact's parent
		// firm) fill the cache map of a name too.
		if(anEntities != null && this.fullLists.contains(anEntityName)) {
			return anEntities;
		}
		anEntities = this.apiClient.getAll(anEntityName);
		if(!Util.isEmptyOrNull(anEntities)) {
			for(FrontendEntity anEntity : anEntities) {
				this.addCache(anEntity);
			}
			this.fullLists.add(anEntityName);
		}
		return anEntities;
	}
	
	/**
	 * Any cached entry of the name answers the call. Full lists are not tracked here.
	 */
	public synchronized FrontendEntity[] getAllFacade(String anEntityName) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		FrontendEntity[] anEntities = this.getCacheAll(anEntityName);
		if(anEntities != null) {
			return anEntities;
		}
		anEntities = this.apiClient.getAllFacade(anEntityName);
		if(!Util.isEmptyOrNull(anEntities)) {
			for(FrontendEntity anEntity : anEntities) {
				this.addCache(anEntity);
			}
		}
		return anEntities;
	}
	
	/**
	 * Returns whether an entry was removed. The result is only printed in event logs.
	 */
	private boolean clear(String anEntityName, Integer anEntityId) {
		anEntityName = anEntityName.toLowerCase();
		if(this.cache.containsKey(anEntityName)) {
			return this.cache.get(anEntityName).remove(anEntityId) != null;
		}
		return false;
	}
	
	/**
	 * Keeps the parent's field map but empties it, so getChildCacheAll returns null for every
	 * field of that parent and getChilds reads them again. Returns true whenever the map existed,
	 * even if it was already empty.
	 */
	private boolean clearChilds(String anEntityName, Integer anEntityId) {
		anEntityName = anEntityName.toLowerCase();
		if(this.childCache.containsKey(anEntityName) && this.childCache.get(anEntityName).containsKey(anEntityId)) {
			this.childCache.get(anEntityName).get(anEntityId).clear();
			return true;
		}
		return false;
	}
	
	/**
	 * Creates each missing level of the nested map before appending.
	 */
	private void addChildCache(String anEntityName, Integer anEntityId, String aChildFieldName, FrontendEntity aChildEntity) {
		anEntityName = anEntityName.toLowerCase();
		if(!this.childCache.containsKey(anEntityName)) {
			this.childCache.put(anEntityName, new HashMap<Integer, Map<String, List<FrontendEntity>>>());
		}
		if(!this.childCache.get(anEntityName).containsKey(anEntityId)) {
			this.childCache.get(anEntityName).put(anEntityId, new HashMap<String, List<FrontendEntity>>());
		}
		if(!this.childCache.get(anEntityName).get(anEntityId).containsKey(aChildFieldName)) {
			this.childCache.get(anEntityName).get(anEntityId).put(aChildFieldName, new ArrayList<FrontendEntity>());
		}
		this.childCache.get(anEntityName).get(anEntityId).get(aChildFieldName).add(aChildEntity);
	}
	
	/**
	 * Returns a copy of the list, or null when any level is missing.
	 */
	private FrontendEntity[] getChildCacheAll(String anEntityName, Integer anEntityId, String aChildFieldName) {
		anEntityName = anEntityName.toLowerCase();
		if(this.childCache.containsKey(anEntityName) && this.childCache.get(anEntityName).containsKey(anEntityId) && this.childCache.get(anEntityName).get(anEntityId).containsKey(aChildFieldName)) {
			List<FrontendEntity> anEntities = new ArrayList<FrontendEntity>();
			anEntities.addAll(this.childCache.get(anEntityName).get(anEntityId).get(aChildFieldName));
			return anEntities.toArray(new FrontendEntity[anEntities.size()]);
		}
		return null;
	}
	
	@Override
	public synchronized FrontendEntity[] getChilds(String anEntityName, Integer anEntityId, String aChildFieldName) throws Exception {
		anEntityName = anEntityName.toLowerCase();
		FrontendEntity[] aChildEntitiess = this.getChildCacheAll(anEntityName, anEntityId, aChildFieldName);
		if(aChildEntitiess != null) {
			return aChildEntitiess;
		}
		aChildEntitiess = this.apiClient.getChilds(anEntityName, anEntityId, aChildFieldName);
		if(!Util.isEmptyOrNull(aChildEntitiess)) {
			for(FrontendEntity aChildEntity : aChildEntitiess) {
				this.addChildCache(anEntityName, anEntityId, aChildFieldName, aChildEntity);
			}
		}
		return aChildEntitiess;
	}
	
	/**
	 * Holding the lock for the whole batch keeps session threads from seeing the cache between the
	 * clear and the read of an update.
	 */
	private synchronized void processEvents() throws Exception {
		FrontendEntity[] anEvents = this.getEvents();
		if(!Util.isEmptyOrNull(anEvents)) {
			for(FrontendEntity anEvent : anEvents) {
				try {
					// Event fields are read under lower-cased keys.
					String anEntityName = anEvent.getData().getString("dataName".toLowerCase());
					Integer anEntityId = anEvent.getData().getInteger("dataId".toLowerCase());
					DataEventType aType = anEvent.getData().getEnum("type".toLowerCase(), DataEventType.class);
					// An event with no type makes the switch throw a NullPointerException, which
					// the per-event catch prints before moving on.
					switch(aType) {
						case CREATE:
						{
							System.out.println("CREATE(" + anEntityName + "," + anEntityId + ")");
							// If the entity is already cached, get returns it and nothing changes.
							// Otherwise it is fetched, and addCache empties its parents' child
							// lists.
							this.get(anEntityName, anEntityId);
							break;
						}
						case DELETE:
						{
							// Drops the entity and its own child lists. Its cached parents, which still
							// hold its id among their child ids, are read again, as delete does.
							FrontendEntity aDeletedEntity = this.getCache(anEntityName, anEntityId);
							boolean deleteClearStatus = this.clear(anEntityName, anEntityId);
							boolean deleteClearChildsStatus = this.clearChilds(anEntityName, anEntityId);
							System.out.println("DELETE(" + anEntityName + "," + anEntityId + "), Clear(" + deleteClearStatus + "), ClearChilds(" + deleteClearChildsStatus + ")");
							if(aDeletedEntity != null) {
								this.readParents(anEntityName, aDeletedEntity);
							}
							break;
						}
						case UPDATE:
						{
							boolean updateClearStatus = this.clear(anEntityName, anEntityId);
							boolean updateClearChildsStatus = this.clearChilds(anEntityName, anEntityId);
							System.out.println("UPDATE(" + anEntityName + "," + anEntityId + "), Clear(" + updateClearStatus + "), ClearChilds(" + updateClearChildsStatus + ")");
							// Clearing first forces get to fetch the new version, and addCache
							// then empties its parents' child lists.
							this.get(anEntityName, anEntityId);
							break;
						}
						default:
						{
							// Other event types leave the cache unchanged.
							break;
						}
					}
				} catch(Exception e) {
					// One event that fails leaves the others of the batch to be processed.
					e.printStackTrace();
				}
			}

		}
	}
	
	private FrontendEntity[] getEvents() throws Exception {
		// Asks for events since the previous check, formatted with milliseconds. If this call
		// throws, lastEventCheck stays unchanged and the next poll repeats the same window.
		// The new check time is taken before the server call, so an event recorded during it
		// comes with the next poll.
		Date aCheckTime = Calendar.getInstance().getTime();
		// An event dated exactly at the window's start may match both this poll and the previous
		// one, depending on how the server compares the date. Reprocessing one is harmless: it
		// only clears and reads again.
		FrontendEntity[] anEvents = this.apiClient.getLastEvents(DateUtil.formatDate(this.lastEventCheck, "yyyy-MM-dd HH:mm:ss.SSS"));
		this.lastEventCheck = aCheckTime;
		return(anEvents);
	}
	
}
