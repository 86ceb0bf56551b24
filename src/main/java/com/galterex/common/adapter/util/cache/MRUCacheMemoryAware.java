package com.galterex.common.adapter.util.cache;

/**
 * Same eager singleton as MRUCache, but over a MemoryAwareStore instead of a plain HashMap.
 */
public class MRUCacheMemoryAware extends AbstractMRUCache {

    private static MRUCacheMemoryAware _instance =
        new MRUCacheMemoryAware();

    /**
     * Only this class will be allowed to instanciate itself
     * 
     *  
     */
    private MRUCacheMemoryAware() {

        super(new MemoryAwareStore());
    }

    /**
     * 
     * @return MRUCacheMemoryAware instance
     */
    public static MRUCacheMemoryAware instance() {

        return MRUCacheMemoryAware._instance;
    }

}
