package com.galterex.common.adapter.util.cache;

import java.util.Set;

/**
 * Used when multiple caching mechanisms are available to provide access through the CacheManager.<br>
 * This also allows new caching mechanisms to be introduced by using this Interface as the offical contract.
 */

public interface Cache {

    /**
     * All Cache tyes must implement a method to retrieve values from the cache by key
     * 
     * @param key
     *            the key associated with the value to retrieve
     * @return the value associated with the key
     */
    public Object get(String key);

    /**
     * All Cache tyes must implement a method to put a key-value pair into the cache
     * 
     * @param key
     *            the key to associate with the value
     * @param value
     *            the value to be associated with the key
     * @return true if successful, else false
     */
    public boolean put(String key, Object value);

    /**
     * All Cache types must be able to empty the internal cache
     */
    public void flush();

    /**
     * All Cache types must be able to indicate the number of entries it currently maintains
     * 
     * @return int of the number of key-value pairs it contains
     */
    public int size();

    /**
     * All Cache types must be able to indicate the items it currently maintains
     * 
     * @return Set of key-value pairs it contains
     */
    public Set getCachedItems();
}
