/*
 * Callback handed a new, empty cache manager to fill before activation.
 */
package com.galterex.common.model.cache;

public interface CacheChangeListener {

	public void onCacheChange(ICacheManager newCacheManager);

}
