package com.galterex.common.adapter.util.cache;

/**
 * Holds one relevent piece of data, a value, the key by which it is accessed, and the number of times it was touched.
 */
public class MRUCacheEntry implements CacheEntry {

    private final Object value;
    private final String key;
    /**
     * Read directly by AbstractMRUCache.get(); starts at 1 unless given explicitly.
     */
    int touchCounter;

    /**
     * Construct a Cache Entry with key and value, counted as touched once
     */
    public MRUCacheEntry(String key, Object value) {

        this.key = key;
        this.value = value;
        touchCounter = 1;
    }

    // Deny access to default constructor
    private MRUCacheEntry() {

        this.key = null;
        this.value = null;
    }

    public MRUCacheEntry(String key, Object value, int touchCounter) {

        super();

        this.key = key;
        this.value = value;
        this.touchCounter = touchCounter;
    }

    public String getKey() {

        return key;
    }

    public Object getValue() {

        // Each read counts as a touch, so reading the value moves the entry toward the threshold.
        this.touchCounter++;
        return value;
    }
}
