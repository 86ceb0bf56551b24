package com.galterex.common.adapter.util.cache;

import java.util.HashMap;

/**
 * Storage mechanism backed by a plain HashMap. Since the internal service references the Storable interface
 * and not the concrete implementation all subclasses only need to override constructors when defining the data storage
 * mechanism.
 */
public class MemoryStore extends AbstractStoreMapAdapter {

    public MemoryStore() {

        // Entries stay until removed or flushed; the map itself never drops them.
        super(new HashMap());

    }

    public MemoryStore(int initialCapacity, float loadFactor) {

        super(new HashMap(initialCapacity, loadFactor));
    }

    public MemoryStore(int initialCapacity) {

        // 0.75 matches HashMap's default load factor.
        super(new HashMap(initialCapacity, 0.75f));
    }
}
