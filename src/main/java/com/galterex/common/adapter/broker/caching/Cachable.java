/*
 * Implemented by a broker that fills a DataCache with its data when that cache is rebuilt.
 */
package com.galterex.common.adapter.broker.caching;

public interface Cachable {

	void buildCache(DataCache cache);

}
