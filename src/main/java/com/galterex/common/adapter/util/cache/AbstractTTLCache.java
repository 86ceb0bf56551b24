package com.galterex.common.adapter.util.cache;

import com.galterex.common.adapter.application.PropertiesCollectionNotFoundException;
import com.galterex.common.adapter.application.PropertiesManager;
import com.galterex.common.log.EMDCSLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class will allow an object to be stored and accessed in memory using a time-to-live metric.<br>
 * Any Object can be placed in the cache, the only requirement is a String key.
 */
abstract class AbstractTTLCache implements Cache {

    private static Logger log =
        EMDCSLogger.getLogger(AbstractTTLCache.class);

    private static final String PROP_FILE_DESIGNATION = "TTLCACHE";

    /**
     * Milliseconds added to the current time to form each entry's expiry.
     */
    private long ttlDifferentialProperty;

    private Storable cacheStore;

    /**
     * Creates the cache on top of the given storage mechanism.
     */
    protected AbstractTTLCache(Storable cacheStore) {

        super();

        init();
        this.cacheStore = cacheStore;

    }

    /**
     * Loads the configured time-to-live, falling back to one day in milliseconds.
     */
    private void init() {

        if (!loadProperties()) {

            // 1000 ms × 86400 s = 86,400,000 ms, one day.
            this.ttlDifferentialProperty = 1000L * 86400L;
        }

    }

    public void flush() {

        cacheStore.flush();
    }

    /**
     * This will return the cached item that is associated with the passed-in key, or null if not found or expired.
     */
    public synchronized Object get(String key) {

        TTLCacheEntry entry = null;

        // Expired entries stay in the store and getValue() returns null for them, so to callers
        // expiry looks the same as a miss.
        try {
            // Retrieve the cached item
            entry = (TTLCacheEntry) cacheStore.get(key);

        } catch (NullPointerException nullE) {

            cacheStore.remove(key);
            entry = null;
        }

        return (entry == null) ? entry : entry.getValue();

    }

    /**
     * Reads the time-to-live differential from the TTLCACHE properties collection.
     * 
     * @return true if successfully loaded, else false
     */
    private boolean loadProperties() {

        boolean loadSuccessful;

        try {
            PropertiesManager propMgr = PropertiesManager.getInstance();

            this.ttlDifferentialProperty =
                Long.parseLong(propMgr.getProperty(PROP_FILE_DESIGNATION, "ttlDifferential"));

            loadSuccessful = true;

        } catch (PropertiesCollectionNotFoundException noProps) {

            loadSuccessful = false;

        } catch (Exception e) {

            loadSuccessful = false;
            log.info("[ERROR] MRUCache,loadProperties error: " + e);
        }

        return loadSuccessful;
    }

    public boolean put(String key, Object value) {

        // Expiry is now plus the differential; with the default, an entry put now expires one day
        // later.
        return put(new TTLCacheEntry(key, value,
            (System.currentTimeMillis() + this.ttlDifferentialProperty)));
    }

    public int size() {

        // Counts every stored key, expired entries included.
        return cacheStore.keys().size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galterex.common.adapter.util.cache.Cache#getCachedItems()
     */
    public Set getCachedItems() {

        Set keys = this.cacheStore.keys();
        Iterator itr = keys.iterator();
        Set items = new HashSet(keys.size());

        while (itr.hasNext()) {

            items.add((TTLCacheEntry) this.cacheStore.get(itr.next().toString()));

        }
        return items;
    }

    synchronized boolean put(TTLCacheEntry cacheEntry) {

        boolean successful = true;

        // Stored under the trimmed key while get() uses the key as given, so " a" is found only by
        // "a". Always returns true.
        cacheStore.put(cacheEntry.getKey().trim(), cacheEntry);

        return successful;
    }

    public boolean put(String key, Object value, long ttl) {

        // ttl is an absolute time in milliseconds used as the expiry as is, not a span added to
        // the current time.
        return put(new TTLCacheEntry(key, value, ttl));
    }
}
