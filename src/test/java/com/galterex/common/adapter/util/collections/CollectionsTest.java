/*
 * Checks Queue, a first-in first-out queue of fixed capacity that throws QueueEmptyException and
 * QueueFullException, and the map from Collections.createMemorySensitiveMap, which answers put,
 * get, remove, size, entrySet and clear like an ordinary map while the test holds its values.
 */
package com.galterex.common.adapter.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CollectionsTest {

	@Test
	public void queueIsFirstInFirstOutAndBounded() throws Exception {
		// Capacity 2, so a third add must throw QueueFullException.
		Queue queue = new Queue(2);
		try {
			queue.get();
			fail("empty");
		} catch (QueueEmptyException expected) {
		}
		queue.add("a");
		queue.add("b");
		try {
			queue.add("c");
			fail("full");
		} catch (QueueFullException expected) {
		}
		assertEquals("a", queue.get());
		assertEquals(1, queue.size());

		// A queue built from a collection takes its size as capacity, so two elements leave no
		// room.
		Queue full = new Queue(Arrays.asList("x", "y"));
		try {
			full.add("z");
			fail("a queue made from a collection starts full");
		} catch (QueueFullException expected) {
		}
	}

	@Test
	public void memorySensitiveMapKeepsValuesUntilTheyAreReclaimed() {
		// The given HashMap is the backing map.
		Map map = Collections.createMemorySensitiveMap(new HashMap());
		map.put("k", "v");
		map.put("l", "w");
		assertEquals("v", map.get("k"));
		assertEquals(2, map.size());
		assertEquals("v", map.remove("k"));
		assertNull(map.get("k"));
		// After removing "k" only the entry for "l" is left.
		assertEquals(1, map.entrySet().size());
		map.clear();
		assertEquals(0, map.size());
	}
}
