package com.galterex.common.adapter.util.cache;

import java.util.Set;

/**
 * Storage contract the caches build on; keys are Strings and, for the caches here, values are
 * cache entries.
 */
public interface Storable {
    /**
     * Convenience method to empty internal data storage
     */
    public void flush();

    /**
     * Returns the value stored under the given key
     * 
     * @param matchToken
     *            Key by which to access the accompaning value
     * @return the value associated with the key
     */
    public Object get(String matchToken);

    /**
     * Returns the keys currently held in storage
     */
    public Set keys();

    /**
     * Stores the value under the given key
     */
    public Object put(String matchToken, Object value);

    /**
     * Returns the entries currently held in storage
     */
    public Set values();

    /**
     * This method will remove a key, and it's associated value, from the storage mechanism
     * 
     * @param matchToken
     *            Key of the entry to remove
     */
    public boolean remove(String matchToken);
}
