package com.galterex.common.adapter.util.cache;

/**
 * This class will allow an object to be stored and accessed in memory based on how recently it has been used. The
 * configurable items for this class are the cacheSize and the accessCounter. Together these attributes define just how
 * long an object has a chance at being accessed and hopefully, how often it will be accessed. One consideration when
 * setting these values is how large are the objects that will be cached.<br>
 * Any Object can be placed in the cache, the only requirement is a String key.
 */
public class MRUCache extends AbstractMRUCache {

    /**
     * Created eagerly when the class loads, so the MRUCACHE properties are read once then and
     * later changes are not picked up. Backed by a plain HashMap store.
     */
    private static MRUCache _instance =
        new MRUCache();

    /**
     * Only this class will be allowed to instanciate itself
     * 
     *  
     */
    private MRUCache() {

        super(new MemoryStore());
    }

    /**
     * 
     * @return MRUCache instance
     */
    public static MRUCache instance() {

        return MRUCache._instance;
    }
}
