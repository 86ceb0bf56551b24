package com.galterex.common.adapter.broker.caching;

import com.galterex.common.log.EMDCSLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds one DataCache for each broker, keyed by the broker's class name.
 */
public class CacheManager {
	static CacheManager _cacheManager = null;
	private Map dataCaches = new HashMap(20);
	/**
	 * Matched by suffix of the cache name, so a broker class of that simple name in any package is
	 * rebuilt in place.
	 */
	private String[] immediateCache = { "RegionBroker","DistrictBroker" };

	/**
	 * Programatically clears all the caches
	 */
	public void clearAll() {
		// Registrations are lost; brokers must be installed again.
		dataCaches = new HashMap(20);
	}
	public Enumeration getAllCachedData(Object broker) {
		try {
			// Null for an unknown broker, for any exception, or when the cache is unavailable.
			return ((DataCache) getDataCaches().get(broker.getClass().getName())).getAllObjectData();
		} catch (Exception e) {
			return null;
		}
	}
	public DataCache getCacheByName(String cacheName) {
		return (DataCache) getDataCaches().get(cacheName);
	}
	public Object getCachedData(Object broker, Object key) {
		try {
			// Null for an unknown broker, an unavailable cache or a missing key.
			return ((DataCache) getDataCaches().get(broker.getClass().getName())).getObjectData(key);
		} catch (Exception e) {
			return null;
		}
	}
	public Iterator getCacheList() {
		return getDataCaches().values().iterator();
	}
	/**
	 * Get the collection of the names of the diff cache combinations.
	 */
	public Iterator getCacheNameList() {
		return getDataCaches().keySet().iterator();
	}

	/**
	 * Map of broker class name to its data cache.
	 * @return java.util.Map
	 */
	private Map getDataCaches() {

		return dataCaches;

	}
	/**
	 * This method add an assignedBroker to the cache
	 * 
	 * @param assignedBroker Cachable
	 * @param refreshNow boolean
	 */


	public void install(Cachable assignedBroker, boolean refreshNow) {

		// Assume that a data cache will only allow itself to be constructed through its create method
		DataCache cache = DataCacheImpl.create();
		cache.setAssignedBroker(assignedBroker);

		// Without refreshNow the cache is still marked available but stays empty until refreshed.
		if (refreshNow)
			cache.refresh();

		// A second broker of the same class replaces the earlier cache.
		getDataCaches().put(assignedBroker.getClass().getName(), cache);
		cache.setAvailable(true);

	}


	/**
	 * Programattically rebuild all data caches.
	 * Caches named in immediateCache are rebuilt in place first; all others
	 * are rebuilt through refreshOnRequest.
	 */

	public void rebuildAllDataCaches() {

		Iterator iter;
	
		Map cacheList = getDataCaches();
		if (cacheList != null) {
			Set keys = cacheList.keySet();
			if (keys != null) {
				// The outer loop follows immediateCache, so RegionBroker caches are rebuilt before
				// DistrictBroker ones; each is cleared and stays unavailable while it refreshes.
				for(int i = 0; i < immediateCache.length; i++){
				iter = keys.iterator();
				while (iter != null & iter.hasNext()) {
					String cacheName = (String) iter.next();
					if (cacheName.endsWith(immediateCache[i])){
						DataCache dataCache = (DataCache) getDataCaches().get(cacheName);
						if (dataCache != null) {
							dataCache.clear();
							dataCache.refresh();
						}
					}
				}
				}
				// All other caches are built as new copies and swapped in, so readers keep the old
				// data during the rebuild.
				List deferredList = new ArrayList();
				iter = keys.iterator();
				boolean def_cache_found = false;
				while (iter != null & iter.hasNext()) {
					
					String cacheName = (String) iter.next();
					def_cache_found = true;
					for(int i = 0; i < immediateCache.length; i++){
						if (cacheName.endsWith(immediateCache[i])){
							def_cache_found = false;
						}
					}
					if (def_cache_found){
							deferredList.add(cacheName);
					}
				}
				if(deferredList.size()>0){
				refreshOnRequest(deferredList.iterator());
				}

			}
		}
	}

	/**
	 * Clears and rebuilds every cache; a failing cache is logged and skipped.
	 */
	public void refreshAllCaches() {


		Iterator iter;

		// Each cache is cleared before its refresh; a failure is logged and the loop moves on to
		// the next cache.
		iter = getDataCaches().keySet().iterator();

		while (iter.hasNext()) {
			try {
				String cacheName = (String) iter.next();
				((DataCache) getDataCaches().get(cacheName)).clear();
				((DataCache) getDataCaches().get(cacheName)).refresh();
			} catch (Throwable e) {
				log.error("Refreshing the cache fails");
			}
		}

	}

	/**
	 * Builds new caches for the given cache names and then replaces the old ones.
	 * @param cacheNameList java.util.Iterator of cache names
	 */
	public void refreshOnRequest(Iterator cacheNameList) {
		// New caches are all built before any is swapped in; a cache that fails to build keeps its
		// old data.
		List cacheList = new ArrayList();

		String cacheName;

		if (cacheNameList != null) {
			log.info(new Date() + " Start rebuilding new data caches");
			while (cacheNameList.hasNext()) {
				cacheName = (String) cacheNameList.next();
				try {
					DataCache newCache = refreshOnRequest0(cacheName);
					if (newCache != null) {
						cacheList.add(newCache);
					}
				} catch (Throwable e) {
					log.error(
						new Date()
							+ " Exception encounter building the data cache: "
							+ cacheName
							+ ". "
							+ "Exception type: "
							+ e.getClass().getName()
							+ ". Msg: "
							+ e.getMessage());
				}
			}
			log.info(new Date() + " End rebuilding new data caches");
			for (int i = 0; i < cacheList.size(); i++) {
				DataCache newCache = (DataCache) cacheList.get(i);
				// Same key install used, so the old entry is replaced.
				getDataCaches().put(newCache.getAssignedBroker().getClass().getName(), newCache);
			}
		}
	}
	/**
	 * Builds a fresh cache for the same broker as the named cache.
	 * @return the new DataCache, or null if the name is unknown or the build fails
	 * @param cacheName java.lang.String
	 */



	private DataCache refreshOnRequest0(String cacheName) {

		// An unknown name gives null.
		DataCache dataCache = (DataCache) getDataCaches().get(cacheName);
		if (dataCache != null) {
			try {

				DataCache newCache = DataCacheImpl.create();

				newCache.setAssignedBroker(dataCache.getAssignedBroker());
				// The new cache is marked available only when refresh completes; if it throws, the
				// copy is dropped.
				newCache.refresh();
				return newCache;
			} catch (Throwable e) {
				return null;
			}
		} else {
			return null;
		}
	}


	/**
	 * @param newDataCaches java.util.Map
	 */
	private void setDataCaches(Map newDataCaches) {

		dataCaches = newDataCaches;

	}

	public static synchronized CacheManager singleton() {
		if (_cacheManager == null) {

			_cacheManager = new CacheManager();
		}
		return _cacheManager;

	}
	private static Logger log = EMDCSLogger.getLogger(CacheManager.class);

}
