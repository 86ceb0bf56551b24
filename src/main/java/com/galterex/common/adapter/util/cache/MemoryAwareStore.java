package com.galterex.common.adapter.util.cache;

import com.galterex.common.adapter.util.collections.Collections;

import java.util.HashMap;

/**
 * Storage mechanism backed by a memory sensitive HashMap. Since the internal service references the Storable
 * interface and not the concrete implementation all subclasses only need to override constructors when defining the
 * data storage mechanism.
 */
public class MemoryAwareStore extends AbstractStoreMapAdapter {

    public MemoryAwareStore() {

        // The HashMap is wrapped by Collections.createMemorySensitiveMap before the adapter uses
        // it.
        super(Collections.createMemorySensitiveMap(new HashMap()));

    }

    public MemoryAwareStore(int initialCapacity, float loadFactor) {

        super(Collections.createMemorySensitiveMap(new HashMap(initialCapacity, loadFactor)));
    }

    public MemoryAwareStore(int initialCapacity) {

        // 0.75 is the load factor HashMap uses by default.
        super(Collections.createMemorySensitiveMap(new HashMap(initialCapacity, 0.75f)));
    }
}
