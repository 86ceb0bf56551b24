package com.galterex.common.adapter.util.cache;

/**
 * Holds one relevent piece of data, a value, and the key by which it is accessed.
 */
public interface CacheEntry {

    /**
     * Return the key by which to store and access the value
     */
    public String getKey();

    /**
     * Return the value stored
     */
    public Object getValue();
}
