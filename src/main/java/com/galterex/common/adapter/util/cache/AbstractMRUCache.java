package com.galterex.common.adapter.util.cache;

import com.galterex.common.adapter.application.PropertiesCollectionNotFoundException;
import com.galterex.common.adapter.application.PropertiesManager;
import com.galterex.common.adapter.util.collections.Queue;
import com.galterex.common.adapter.util.collections.QueueEmptyException;
import com.galterex.common.adapter.util.collections.QueueFullException;
import com.galterex.common.log.EMDCSLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class will allow an object to be stored and accessed in memory based on how recently it has been used. The
 * configurable items for this class are the cacheSize and the accessCounter. Together these attributes define just how
 * long an object has a chance at being accessed and hopefully, how often it will be accessed. One consideration when
 * setting these values is how large are the objects that will be cached.<br>
 * Any Object can be placed in the cache, the only requirement is a String key.
 */
abstract class AbstractMRUCache implements Cache {

    private static Logger log =
        EMDCSLogger.getLogger(AbstractMRUCache.class);

    private static final String PROP_FILE_DESIGNATION = "MRUCACHE";

    // The parameters/properties and their default values

    private static final int DEFAULT_CACHE_SIZE = 1500;

    private static final int DEFAULT_ACCESS_THRESHOLD = 10;

    /**
     * Keys of cached entries are queued here while the entries themselves sit in cacheStore;
     * size() reports the queue, not the store.
     */
    private Queue cacheQ;
    private Storable cacheStore;
    private int cacheSize;
    private int accessCounterThreshold;

    /**
     * Creates the cache on top of the given storage mechanism.
     */
    protected AbstractMRUCache(Storable cacheStore) {

        super();
        // init() only reads configuration and builds the queue, so it may run before cacheStore is
        // assigned.
        init();
        this.cacheStore = cacheStore;

    }

    /**
     * Loads the configured size and access threshold, falling back to the defaults, and creates the key queue.
     */
    private void init() {

        // Defaults replace both values whenever loading fails, even if cacheSize parsed before the
        // threshold failed.
        if (!loadProperties()) {
            this.cacheSize = DEFAULT_CACHE_SIZE;
            this.accessCounterThreshold = DEFAULT_ACCESS_THRESHOLD;
        }

        // The queue capacity is taken from cacheSize here, so cacheSize must already be set; with
        // defaults that is 1500 keys.
        cacheQ = new Queue(this.cacheSize);

    }

    public void flush() {

        cacheQ.clear();
        cacheStore.flush();
    }

    /**
     * This will return the cached item that is associated with the passed-in key, or null if not found. If an item is
     * found it will be placed at 'the end of the line'. Items with more touches will be bumped less frequently.
     * 
     */
    public synchronized Object get(String key) {

        MRUCacheEntry entry = null;

        // A key not in the store leaves entry null, so reading touchCounter throws
        // NullPointerException; that path removes the key and returns null.
        try {
            // Retrieve the cached item
            entry = (MRUCacheEntry) cacheStore.get(key);

            // Entries touched more than the threshold (default 10) take this branch: their key
            // leaves the queue, so they are no longer bumped. Others move to the end of the queue.
            if (entry.touchCounter > accessCounterThreshold) {

                cacheQ.remove(key);
            } else {

                cacheQ.remove(key);
                cacheQ.add(key);
            }
        } catch (NullPointerException nullE) {

            cacheStore.remove(key);
            entry = null;
        } catch (QueueFullException qFull) {

            cacheStore.remove(key);
            entry = null;
        }

        // getValue() increments the entry's touch count, so every hit counts toward the threshold.
        return (entry == null) ? entry : entry.getValue();

    }

    /**
     * Grows the size of the cache.
     * 
     * @param differential
     *            The size increase to apply to the cache
     * @return The new cachSize
     */
    public int grow(int differential) {

        // Adds to the size and to the queue's limit, e.g. 1500 grown by 100 returns 1600; a
        // negative differential shrinks it, and the next put bumps the keys beyond it.
        this.cacheSize = this.cacheSize + differential;
        cacheQ.setMaximumSize(this.cacheSize);
        return this.cacheSize;
    }

    /**
     * Reads the cache size and access threshold from the MRUCACHE properties collection.
     * 
     * @return true if successfully loaded, else false
     */
    private boolean loadProperties() {

        boolean loadSuccessful;

        try {
            PropertiesManager propMgr = PropertiesManager.getInstance();

            // Both properties must parse as ints; a missing collection fails silently, while any
            // other error is logged.
            this.cacheSize =
                Integer.parseInt(propMgr.getProperty(PROP_FILE_DESIGNATION, "cacheSize"));

            this.accessCounterThreshold =
                Integer.parseInt(propMgr.getProperty(PROP_FILE_DESIGNATION, "accessCounterThreshold"));

            loadSuccessful = true;

        } catch (PropertiesCollectionNotFoundException noProps) {

            loadSuccessful = false;

        } catch (Exception e) {

            loadSuccessful = false;

            log.error("[ERROR] MRUCache,loadProperties error: " + e);
        }

        return loadSuccessful;
    }

    synchronized boolean put(MRUCacheEntry cacheEntry) {

        boolean successful = true;

        try {
            // A key put again keeps one place, at the end of the queue. When the queue is full,
            // the least recently used keys at its head and their entries make room.
            cacheQ.remove(cacheEntry.getKey().trim());
            while (cacheQ.size() >= cacheSize) {
                cacheStore.remove((String) cacheQ.get());
            }
            cacheQ.add(cacheEntry.getKey().trim());
            this.cacheStore.put(cacheEntry.getKey().trim(), cacheEntry);
        } catch (QueueFullException qFull) {

            successful = false;
        } catch (QueueEmptyException qEmpty) {

            successful = false;
        }

        return successful;
    }

    /**
     * This method places the passed in key+value pair into the cache.
     */
    public boolean put(String key, Object value) {

        return put(new MRUCacheEntry(key, value));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galterex.common.adapter.util.cache.Cache#size()
     */
    public int size() {

        return this.cacheQ.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galterex.common.adapter.util.cache.Cache#getCachedItems()
     */
    public Set getCachedItems() {

        // Returns the entry objects, not their values, read through the store's key set.
        Set keys = this.cacheStore.keys();
        Iterator itr = keys.iterator();
        Set items = new HashSet(keys.size());

        while (itr.hasNext()) {

            items.add((MRUCacheEntry) this.cacheStore.get(itr.next().toString()));

        }
        return items;
    }

    /**
     * This method places the passed in key+value into the cache. In addition to the implied parameters passed to the
     * put(key, obj) version of this method, this version will override the default touchCounter. In so doing, this
     * object will live longer before it is 'bumped' by other objects, or may never be bumped out of the cache.
     */
    public boolean put(String key, Object value, int accessThreshold) {

        // The third argument becomes the starting touch count, so a value above the threshold
        // takes the branch that does not re-add the key on its first get.
        return put(new MRUCacheEntry(key, value, accessThreshold));
    }
}
