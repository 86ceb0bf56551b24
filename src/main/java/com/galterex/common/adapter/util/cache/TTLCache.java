package com.galterex.common.adapter.util.cache;

/**
 * This class will allow an object to be stored and accessed in memory using a time-to-live metric.<br>
 * Any Object can be placed in the cache, the only requirement is a String key.
 */
public class TTLCache extends AbstractTTLCache {

    /**
     * Built eagerly at class load over a plain HashMap store; the TTLCACHE differential is read
     * once then.
     */
    private static TTLCache _instance =
        new TTLCache();

    /**
     * Only this class will be allowed to instanciate itself
     * 
     *  
     */
    private TTLCache() {

        super(new MemoryStore());
    }

    /**
     * 
     * @return TTLCache instance
     */
    public static TTLCache instance() {

        return TTLCache._instance;
    }
}
