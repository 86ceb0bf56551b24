package com.galterex.common.adapter.util.cache;

/**
 * Holds one relevent piece of data, a value, the key by which it is accessed, and the time at which the value
 * expires.
 */
public class TTLCacheEntry implements CacheEntry {

    private Object value;

    private final String key;

    /**
     * Construct a Cache Entry with key and value that does not expire
     */
    public TTLCacheEntry(String key, Object value) {

        super();

        this.key = key;
        this.value = value;
    }

    /**
     * Field initialisers run before constructor bodies, so the three-argument constructor's value
     * replaces this default.
     */
    private long expireTimeInMillis = Long.MAX_VALUE;

    boolean hasExpired = false;

    // Deny access to default constructor
    private TTLCacheEntry() {

        super();

        this.key = null;
        this.value = null;
    }

    public TTLCacheEntry(String key, Object value, long expireTimeInMillis) {

        super();

        this.key = key;
        this.value = value;
        this.expireTimeInMillis = expireTimeInMillis;

    }

    private Object expire() {

        // Strictly less than: at exactly the expiry time the value is still returned. Once
        // expired, the value is dropped for good and the flag skips later clock reads.
        if ((!hasExpired) && (expireTimeInMillis < System.currentTimeMillis())) {

            hasExpired = true;
            value = null;
        }
        return value;
    }

    public String getKey() {

        return key;
    }

    public Object getValue() {

        return this.expire();
    }

}
