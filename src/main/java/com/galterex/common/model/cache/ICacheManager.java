package com.galterex.common.model.cache;

public interface ICacheManager {

	/**
	 * Clear the data in order to free up its memory
	 * @param name Object
	 */
	void clearCache(Object name);

	/**
	 * Set the data object into the GeneralCacheManager type
	 * @param name
	 * @param cache
	 */
	void setCache(Object name, IVajDlrCollCache cache);

	/**
	 * Create an empty cache
	 * @param name Object
	 */
	void makeCache(Object name);

	/**
	 * put an existing cache to a new name
	 * @param fromName
	 * @param toName
	 */
	void swapCache(Object fromName, Object toName);

	/**
	 * Get the data set from the GeneralCacheManager
	 * @param name
	 * @return IVajDlrCollCache
	 */
	IVajDlrCollCache getCache(Object name);

	/**
	 * Marks the whole manager stale. GeneralCacheManager.cacheExist then reports false for every
	 * name until another manager is swapped in.
	 */
	void setCacheStale(boolean cacheStale);

	boolean isCacheStale();
}
