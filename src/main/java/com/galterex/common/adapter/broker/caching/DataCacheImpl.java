package com.galterex.common.adapter.broker.caching;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class DataCacheImpl implements DataCache, UnrestrictedCache {
	private boolean available;
	private Cachable assignedBroker;
	/**
	 * Synchronized so broker inserts and reader lookups from different threads do not corrupt the
	 * map.
	 */
	private Map dataBuffer = Collections.synchronizedMap(new HashMap());
	/**
	 * Holds the construction time until the first refresh.
	 */
	private RefreshDate refreshDate = new RefreshDate(this);

	
	/**
	 * Availability is unchanged; readers see an empty cache.
	 */
	public void clear() {
		getDataBuffer().clear();
	}

	/**
	 * @return DataCache
	 */
	public static DataCache create() {
		return new DataCacheImpl();
	}

	/**
	 * @return java.util.Enumeration of all cached values, or null if the cache is unavailable
	 */
	public Enumeration getAllObjectData() {

		if (isAvailable()) {
			// Enumerates a copy of the values, so the cache may change while it is read.
			Collection values = new ArrayList(getDataBuffer().values());
			return Collections.enumeration(values);

		} else {
			return null;
		}

	}

	/**
	 * @return Cachable
	 */
	public com.galterex.common.adapter.broker.caching.Cachable getAssignedBroker() {
		return assignedBroker;
	}
	/**
	 * @return java.util.Map
	 */
	private Map getDataBuffer() {

		return dataBuffer;

	}
	/**
	 * @return int
	 */
	public int getNumEntry() {
		// Nested maps and collections are counted as well, not only top-level entries.
		return numberOfCollectionEntries(getDataBuffer().values());

	}
	/**
	 * @return java.lang.Object, or null if the cache is unavailable
	 * @param key java.lang.Object
	 */
	public Object getObjectData(Object key) {

		if (isAvailable()) {
			return getDataBuffer().get(key);
		} else {
			return null;
		}

	}
	/**
	 * @return java.util.GregorianCalendar
	 */
	public java.util.GregorianCalendar getRefreshDate() {

		return refreshDate;

	}
	/**
	 * @param key java.lang.Object
	 * @param data java.lang.Object
	 */
	public void insertObject(Object key, Object data) {
		getDataBuffer().put(key, data);
	}
	/**
	 * @return boolean
	 */
	public boolean isAvailable() {
		return available;
	}
	/**
	 * Counts the entries of the collection, including those of nested maps and collections.
	 * @param collection java.util.Collection
	 */
	public int numberOfCollectionEntries(Collection collection) {

		Object obj;
		int totalEntry = 0;

		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			obj = iter.next();

			// A map is replaced by its values and counted like a collection. Example: values "a",
			// list ["b","c"], map {k1:"d"} give 3 + 2 + 1 = 6.
			if (Map.class.isInstance(obj)) {
				obj = ((Map) obj).values();
			}
			if (Collection.class.isInstance(obj)) {
				totalEntry += numberOfCollectionEntries((Collection) obj);
			}
		}
		return collection.size() + totalEntry;
	}
	/**
	 * Rebuilds the cache through the assigned broker.
	 */
	public void refresh() {

		// the cache is marked unavailable while the broker rebuilds it
		setAvailable(false);

		// If buildCache throws, the cache stays unavailable and the refresh date is not changed.
		getAssignedBroker().buildCache(this);
		setRefreshDateToCurrent();
		setAvailable(true);

	}

	/**
	 * @return java.lang.Object
	 * @param key java.lang.Object
	 */
	public Object retrieveObjectData(Object key) {
		// Reads regardless of the available flag, unlike getObjectData.
		return getDataBuffer().get(key);
	}



	/**
	 * @param cachableBroker Cachable
	 */
	public void setAssignedBroker(com.galterex.common.adapter.broker.caching.Cachable cachableBroker) {
		assignedBroker = cachableBroker;
	}
	/**
	 * @param newAvailable boolean
	 */
	public void setAvailable(boolean newAvailable) {
		available = newAvailable;
	}

	/**
	 * @param newDataBuffer java.util.Hashtable
	 */
	private void setDataBuffer(Hashtable newDataBuffer) {

			dataBuffer = newDataBuffer;
	}
	/**
	 * Sets the refresh date to the current time.
	 */
	public void setRefreshDateToCurrent() {
		// getRefreshDate returns this same object, so callers holding it see the new time.
		refreshDate.setTimeInMillis(System.currentTimeMillis());

	}
	/**
	 * @param key java.lang.Object
	 * @param data java.lang.Object
	 */
	public void updateObject(Object key, Object data) {
		getDataBuffer().put(key, data);
	}

	/**
	 * Calendar that exposes setTimeInMillis(long) and getTimeInMillis() as public methods.
	 */

	static class RefreshDate extends GregorianCalendar {

		private final DataCacheImpl owner;

		/**
		 * Constructor for RefreshDate.
		 */
		public RefreshDate(DataCacheImpl owner) {
			super();
			this.owner = owner;
		}

		/** 
		 * @see java.util.Calendar#setTimeInMillis(long)
		 */
		public void setTimeInMillis(long millis) {
			super.setTimeInMillis(millis);
		}
		
		public long getTimeInMillis(){
			return super.getTimeInMillis();
		}

	}

}
