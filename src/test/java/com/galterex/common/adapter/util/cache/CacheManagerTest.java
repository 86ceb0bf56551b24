/*
 * Checks the caches that CacheManager hands out by type constant. The MRU cache is a singleton
 * that, by the counts here, holds 100 keys and evicts the least recently used one on overflow; the
 * TTL cache hides expired entries from get while still counting them in size. The memory-aware
 * variants store and return values, and the smart cache type yields no cache. Each test flushes
 * what it filled, since the caches are shared across tests.
 */
package com.galterex.common.adapter.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galterex.common.testsupport.WebAppServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class CacheManagerTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		// the caches read their settings from the PropertiesManager that the web app sets up
		WebAppServer.start();
	}

	@Test
	public void mruCacheHoldsAsManyKeysAsItsSettingSays() throws Exception {
		Cache mru = CacheManager.instance().getCache(CacheManager.MRU_CACHE_TYPE);
		assertSame(MRUCache.instance(), mru);
		assertTrue(CacheManager.instance().getCacheStatus(CacheManager.MRU_CACHE_TYPE));
		// Flushed first because the singleton may hold entries from earlier tests.
		mru.flush();
		for (int i = 0; i < 100; i++) {
			assertTrue(mru.put("key" + i, "value" + i));
		}
		// Re-putting key5 replaces its value and makes it recent, and the get of key1 does the
		// same for key1, so key0 is the oldest when the 101st key arrives.
		assertTrue(mru.put("key5", "again"));
		assertEquals("value1", mru.get("key1"));
		// the least recently used key0 makes room
		assertTrue(mru.put("one too many", "value"));
		assertEquals(100, mru.size());
		assertNull(mru.get("key0"));
		assertEquals("value1", mru.get("key1"));
		assertEquals("value2", mru.get("key2"));
		assertEquals("again", mru.get("key5"));
		assertNull(mru.get("not cached"));
		// grow(1) returns the new capacity, 101, so the next put adds a key without evicting one.
		assertEquals(101, ((MRUCache) mru).grow(1));
		assertTrue(mru.put("one more", "value"));
		assertEquals(101, mru.size());
		((MRUCache) mru).grow(-1);
		mru.flush();
		assertEquals(0, mru.size());
	}

	@Test
	public void ttlCacheEntriesExpire() throws Exception {
		TTLCache ttl = (TTLCache) CacheManager.instance().getCache(CacheManager.TTL_CACHE_TYPE);
		ttl.put("fresh", "value");
		// The third argument is an expiry time one millisecond in the past, so the entry is
		// expired at once.
		ttl.put("stale", "value", System.currentTimeMillis() - 1);
		assertEquals("value", ttl.get("fresh"));
		assertNull(ttl.get("stale"));
		// Still 2: get hides the expired entry but does not remove it.
		assertEquals(2, ttl.size());
		ttl.flush();
	}

	@Test
	public void memoryAwareAndSmartCaches() throws Exception {
		Cache mru = CacheManager.instance().getCache(CacheManager.MRU_MEMORY_AWARE_CACHE_TYPE);
		Cache ttl = CacheManager.instance().getCache(CacheManager.TTL_MEMORY_AWARE_CACHE_TYPE);
		assertTrue(mru.put("a", "1"));
		assertTrue(ttl.put("b", "2"));
		assertEquals("1", mru.get("a"));
		assertEquals("2", ttl.get("b"));
		// At least 2, as the total counts items in every cache, including any left by other tests.
		assertTrue(CacheManager.instance().totalCachedItems() >= 2);

		assertNull(CacheManager.instance().getCache(CacheManager.SMART_CACHE_TYPE));
		assertFalse(CacheManager.instance().getCacheStatus(CacheManager.SMART_CACHE_TYPE));
		// sizeOf(null) answers -1.
		assertEquals(-1, CacheManager.instance().sizeOf(null));
		mru.flush();
		ttl.flush();
	}
}
