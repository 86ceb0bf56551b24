/*
 * Hands out one shared cache per numeric type id, creating each on its first request and recording
 * whether it started. getCache looks the id up as its decimal string in cacheTypes. When the id is
 * absent and has no status in cacheStatus, registerAndStart stores the matching singleton cache
 * and a Boolean status under that same key. flushAll empties every registered cache and both maps.
 * All public methods that touch the maps synchronize on the single manager instance.
 */
package com.galterex.common.adapter.util.cache;

import com.galterex.common.adapter.util.collections.Collections;
import com.galterex.common.log.EMDCSLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class CacheManager {

    private static CacheManager _instance =
        new CacheManager();

    /**
     * Registered caches keyed by String.valueOf(type); for example, TTL_CACHE_TYPE 1 is stored
     * under "1". A type may map to null, as SMART_CACHE_TYPE does.
     */
    private Map cacheTypes = null;
    /**
     * Type ids for getCache. Only these five have a case in registerAndStart, and any other id
     * registers nothing.
     */
    public static final int MRU_CACHE_TYPE = 0; 
    public static final int TTL_CACHE_TYPE = 1;
    public static final int MRU_MEMORY_AWARE_CACHE_TYPE = 2; 
    public static final int TTL_MEMORY_AWARE_CACHE_TYPE = 3;
    public static final int SMART_CACHE_TYPE = 4;
    
    private static Logger log =
        EMDCSLogger.getLogger(CacheManager.class);    

    /**
     * Start result per type under the same string key: TRUE once its cache was stored, FALSE if
     * storing it threw or the type is SMART_CACHE_TYPE.
     */
    private Map cacheStatus =
        null;    
    
    private CacheManager() {

        this.cacheTypes = Collections.createMemorySensitiveMap(new HashMap());
        this.cacheStatus = Collections.createMemorySensitiveMap(new HashMap());
    }
    
    public synchronized void flushAll() {
        
        Iterator itr = this.cacheTypes.values().iterator();
        
        while (itr.hasNext()) {
            
            ((Cache) itr.next()).flush();
        }
        
        // Clearing both maps after flushing lets getCache register each type again on its next
        // request.
        this.cacheTypes.clear();
        this.cacheStatus.clear();
    }
    
    public synchronized Cache getCache(int type) throws IllegalArgumentException {

        Object returnCache = null;
        Object returnCacheStatus = null;
        
        try {
            
            returnCache = this.cacheTypes.get(String.valueOf(type));

            if(returnCache == null) {
                
                returnCacheStatus = this.cacheStatus.get(String.valueOf(type));
                // A recorded status with no cache means a failed start or SMART_CACHE_TYPE, and
                // such ids return null without another attempt. An id with no case in
                // registerAndStart records nothing, so it also returns null and is retried on
                // every call.
                if(returnCacheStatus == null) {
                    registerAndStart(type);
                    returnCache = this.cacheTypes.get(String.valueOf(type));
                }
            }

        } catch (Exception e) {

            // Any exception from the lookup or the registration reaches the caller as
            // IllegalArgumentException.
            throw new IllegalArgumentException(type
                + " typeDef is not registered with this instance of CacheManager");
        }

        return (Cache) returnCache;
    }
    
    public static CacheManager instance() {
        
        return _instance;
    }
    
    public synchronized int totalCachedItems() {
        
        int totalEntries = 0;
        Iterator itr = this.cacheTypes.values().iterator();
        
        while(itr.hasNext()) {
            
            totalEntries += ((Cache)itr.next()).size();
        }

        return totalEntries;
    }
    
    public synchronized boolean getCacheStatus(int type) {
        
        boolean status = false;
        
        try {
        
            // An id never registered has no status, so the cast yields null and unboxing throws;
            // the catch turns that into false.
            status = ((Boolean)this.cacheStatus.get(String.valueOf(type))).booleanValue();

        } catch(Exception e) {
         
            status = false;
        }
                
        return status;
    }
    
    /**
     * getCache calls this while holding the manager lock. Each case sets the status to TRUE before
     * fetching the singleton, so that a thrown exception can flip it to FALSE.
     */
    void registerAndStart(int type) {
        
        try {
        
        switch (type) {

            case MRU_CACHE_TYPE: {

                this.cacheStatus.put(String.valueOf(type), Boolean.TRUE);
                try {
                log.info( "Yo" );
                this.cacheTypes.put(String.valueOf(type), MRUCache.instance());
                log.info( "End of Yo" );
                } catch(Exception e) {
                    
                    this.cacheStatus.put(String.valueOf(type), Boolean.FALSE);
                }
                break;
            }
            case TTL_CACHE_TYPE: {

                this.cacheStatus.put(String.valueOf(type), Boolean.TRUE);
                try {
                this.cacheTypes.put(String.valueOf(type), TTLCache.instance());
                } catch(Exception e) {
                    
                    this.cacheStatus.put(String.valueOf(type), Boolean.FALSE);
                } 
                break;
            }    
            case MRU_MEMORY_AWARE_CACHE_TYPE: {

                this.cacheStatus.put(String.valueOf(type), Boolean.TRUE);
                try {
                this.cacheTypes.put(String.valueOf(type), MRUCacheMemoryAware.instance());
                } catch(Exception e) {
                    
                    this.cacheStatus.put(String.valueOf(type), Boolean.FALSE);
                }
                break;
            }  
            case TTL_MEMORY_AWARE_CACHE_TYPE: {
       
                this.cacheStatus.put(String.valueOf(type), Boolean.TRUE);
                try {
                this.cacheTypes.put(String.valueOf(type), TTLCacheMemoryAware.instance());
                } catch(Exception e) {
                    
                    this.cacheStatus.put(String.valueOf(type), Boolean.FALSE);
                }
                break;
            }  
            case SMART_CACHE_TYPE: {

                // Stores a null cache with status FALSE, so getCache returns null for this type.
                this.cacheStatus.put(String.valueOf(type), Boolean.FALSE);
                this.cacheTypes.put(String.valueOf(type), null);                
                break;
            }             
        }
        
        } catch(Exception e) {
            
        }
        
    }
    
    public int sizeOf(Cache tCache) {
        
        // Returns -1 for null, such as getCache's result for SMART_CACHE_TYPE, so callers can tell
        // a missing cache from an empty one.
        return tCache == null ? -1 : tCache.size();
        
    }
}
