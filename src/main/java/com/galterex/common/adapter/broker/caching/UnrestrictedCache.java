package com.galterex.common.adapter.broker.caching;

/**
 * DataCacheImpl implements this with a lookup that ignores its available flag.
 */
public interface UnrestrictedCache {

	/**
	 * Implements an interface that allows for accessing cached records
	 * without restriction (ie., access is not security-protected).
	 *
	 * @param 	key	java.lang.Object
	 * @return the cached object
	 */

	public Object retrieveObjectData(Object key);
}
