/*
 * Contract for a cache backed by a Cachable broker. In DataCacheImpl, refresh marks the cache
 * unavailable, asks the assigned broker to fill it, stamps the refresh date and marks it available
 * again.
 */
package com.galterex.common.adapter.broker.caching;

import java.util.Enumeration;
import java.util.GregorianCalendar;

public interface DataCache {

	public void clear();

	public Enumeration getAllObjectData();

	public abstract Cachable getAssignedBroker();

	public int getNumEntry();

	public abstract Object getObjectData(Object key);

	public abstract GregorianCalendar getRefreshDate();

	public abstract void insertObject(Object key, Object data);

	public abstract boolean isAvailable();


	public abstract void refresh();

	public abstract void setAssignedBroker(Cachable assignedBroker);

	public abstract void setAvailable(boolean available);

	public abstract void setRefreshDateToCurrent();

	public abstract void updateObject(Object key, Object data);

}
