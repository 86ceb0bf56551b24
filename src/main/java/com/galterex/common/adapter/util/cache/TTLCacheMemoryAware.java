package com.galterex.common.adapter.util.cache;

/**
 * Same eager singleton as TTLCache, but over a MemoryAwareStore instead of a plain HashMap.
 */
public class TTLCacheMemoryAware extends AbstractTTLCache {

    private static TTLCacheMemoryAware _instance =
        new TTLCacheMemoryAware();

    /**
     * Only this class will be allowed to instanciate itself
     * 
     *  
     */
    private TTLCacheMemoryAware() {

        super(new MemoryAwareStore());
    }

    /**
     * 
     * @return TTLCacheMemoryAware instance
     */
    public static TTLCacheMemoryAware instance() {

        return TTLCacheMemoryAware._instance;
    }
}
