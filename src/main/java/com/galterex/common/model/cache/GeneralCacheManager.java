package com.galterex.common.model.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Per-name caches live in namedCache. A static reference selects the manager that readers use.
 */
public class GeneralCacheManager implements ICacheManager {

	private static ICacheManager activeCacheManager;
	public static Object lock = new Object();

	// tracks all the client objects that wants to know about the updated collection
	private static Map listenerMap = Collections.synchronizedMap(new HashMap());

	/*
	 * Internal class that wraps around Map and List objects to hold VajDlrColl data objects
	 */
	class VajDlrCollCache implements IVajDlrCollCache {

		private Map dataMap = new HashMap();
		private List dataList = new ArrayList();

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#add(java.lang.Object, java.lang.Object)
		 */
		public void add(Object key, Object object) {

			dataMap.put(key, object);

		}

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#get(java.lang.Object)
		 */
		public Object get(Object key) {

			return dataMap.get(key);
		}

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#makeList(java.util.Comparator)
		 */
		public void makeList(Comparator comparator) {
			// Take out all of the values in the HashMap, put them in a List
			// and sort it
			//
			Collection values = dataMap.values();

			Iterator iter = values.iterator();

			while(iter.hasNext())
				dataList.add(iter.next());

			// Values are appended in map order and then sorted. The list is not emptied first.
			java.util.Collections.sort(dataList, comparator);
		}

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#getAll()
		 */
		public List getAll() {

			// Returns the internal list itself, not a copy.
			return dataList;

		}

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#enumerator()
		 */
		public Enumeration enumerator() {

			return Collections.enumeration(dataList);
		}

		/* (non-Javadoc)
		 * @see com.galterex.common.model.cache.IVajDlrCollCache#clear()
		 */
		public void clear() {

			// Replaced rather than emptied, so lists already returned by getAll keep their old
			// contents.
			dataMap = new HashMap();

			dataList = new ArrayList();

		}
	}

	private Map namedCache = new HashMap();


	private GeneralCacheManager()
	{

	}

	/**
	 * Return the instance that has been set, it can be null
	 * @return ICacheManager
	 */
	public static synchronized ICacheManager getCacheManager() {
		return activeCacheManager;
	}

	
	/**
	 * Return an empty ICacheManager instance
	 * @return GeneralCacheManager
	 */
	public static GeneralCacheManager getShadowCacheManager() {
		return new GeneralCacheManager();
	}

	/**
	 * Set the instance to be provide data
	 * @param cacheManager
	 */
	public static synchronized void swapManagerInstance(ICacheManager cacheManager)
	{
		if (cacheManager != null)
		{
			activeCacheManager = cacheManager;
		}
	}
	
	
	public static synchronized boolean cacheExist(String cacheName) 
	{
		boolean result = false;
		try
		{
			// If no manager is set, the call below throws and the catch returns false. A stale
			// manager also gives false for every name.
			ICacheManager tCacheManager = getCacheManager();
			
			if (tCacheManager.isCacheStale())
			{
				return result;
			}
			
			// getCache would create and register an empty cache for an unknown name, so the
			// manager's map is read instead.
			IVajDlrCollCache cache;
			synchronized (tCacheManager) {
				cache = (IVajDlrCollCache) ((GeneralCacheManager) tCacheManager).namedCache.get(cacheName);
			}

			if (cache != null)
			{
				result = true;
			}
		}
		catch (Exception e)
		{
			result = false;
		}
		return result;		
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.ICacheManager#clearCache(java.lang.Object)
	 */
	public synchronized void clearCache(Object name) {

		try
		{
			// Read from the map, as getCache would make and register a cache for an unknown name.
			IVajDlrCollCache cache = (IVajDlrCollCache) namedCache.get(name);
			if (cache != null)
			{
				cache.clear();
			}
			//noinspection EmptyCatchBlock
		} catch (Exception e) {
			
		}

	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.ICacheManager#setCache(java.lang.Object, com.galterex.common.model.cache.IVajDlrCollCache)
	 */
	public synchronized void setCache(Object name, IVajDlrCollCache cache) {

		namedCache.put(name, cache);

	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.ICacheManager#makeCache(java.lang.Object)
	 */
	public synchronized void makeCache(Object name) {
		namedCache.put(name, new VajDlrCollCache());
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.ICacheManager#swapCache(java.lang.Object, java.lang.Object)
	 */
	public synchronized void swapCache(Object fromName, Object toName) {
		// pop out one cache and put in a new one, we do it this way
		// because getCache will create an empty cache if it does
		// not already exist
		//
		if (fromName != null && toName != null)
		{
			Object cache = namedCache.get(fromName);
			if(cache != null)
			{
				setCache(toName, (IVajDlrCollCache) cache);
				namedCache.remove(fromName);
			}	
		}

	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.ICacheManager#getCache(java.lang.Object)
	 */
	public synchronized IVajDlrCollCache getCache(Object name) {

		// Never returns null here; a missing name gets a new empty cache.
		IVajDlrCollCache cache = (IVajDlrCollCache) namedCache.get(name);

		if(cache == null) {
			cache = new VajDlrCollCache();
			setCache(name, cache);
		}

		return cache;
	}

	/**
	 * Let the listener fill a new cache manager and make it the active one
	 * @param listener
	 */
	public static synchronized void load(CacheChangeListener listener) 
	{
		if(listener != null )
		{
			    // Readers keep the old manager while the listener fills this one. The swap happens
			    // only after onCacheChange returns.
			    ICacheManager shadowCacheManager = new GeneralCacheManager();
			    listener.onCacheChange(shadowCacheManager);
				swapManagerInstance(shadowCacheManager);
		}
	}
	
	/**
	 * Add the listener to the list
	 * @param listener
	 */
	public static synchronized void registerListener(CacheChangeListener listener)
	{
		// add the listener to Map
		if(listener != null )
		{
			listenerMap.put(listener, listener);
			// The first registration triggers a build, since nothing is active yet.
			if (activeCacheManager == null)
			{
		    	notifyClients();
			}
		}
	}

	/**
	 * Remove the listener to the list
	 * @param listener
	 */
	public static synchronized void deRegisterListener(CacheChangeListener listener)
	{
		// Remove the listener from Map
		if(listener != null && listenerMap.containsKey(listener))
			listenerMap.remove(listener);
	}

	/**
	 * Mark the active cache as stale so that it needs to be rebuilt.
	 *
	 */
	public static synchronized void invalidateCache()
	{
		activeCacheManager.setCacheStale(true);
	}
	
	
	/**
	 * Notify a registered client object that an update on the cache has happened
	 */
	public static void notifyClients() 
	{

		Iterator iter = listenerMap.keySet().iterator();

		// call the first listener's update method
		if(iter.hasNext())
		{
			CacheChangeListener listener = (CacheChangeListener)iter.next();
		    ICacheManager shadowCacheManager = new GeneralCacheManager();
		    listener.onCacheChange(shadowCacheManager);
			swapManagerInstance(shadowCacheManager);
		}
	}

	public synchronized boolean isCacheStale() {
		return cacheStale;
	}

	public synchronized void setCacheStale(boolean cacheStale) {
		this.cacheStale = cacheStale;
	}






	private boolean cacheStale = false;

}
