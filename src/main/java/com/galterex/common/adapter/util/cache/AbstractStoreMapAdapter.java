package com.galterex.common.adapter.util.cache;

import java.util.Map;
import java.util.Set;

/**
 * This class is an adaptor for Any Map to the methods of Storable. Since the internal
 * service references the Storable interface and not the concrete implementation all subclasses only need to override
 * constructors when defining the data structure Map to be used as a Storage mechanism.
 */
abstract class AbstractStoreMapAdapter implements Storable {

    // Allows the adaption of any subclass of Map
    private Map dataStore;

    protected AbstractStoreMapAdapter(Map dataStore) {

        super();
        this.dataStore = dataStore;
    }

    public void flush() {

        dataStore.clear();
    }

    public synchronized Object get(String key) {

        return dataStore.get(key);
    }

    /**
     * The key set is a view of the map, so later changes to the store show through it.
     */
    public Set keys() {

        return dataStore.keySet();
    }

    public synchronized Object put(String key, Object value) {

        return dataStore.put(key, value);
    }

    /**
     * Returns the map's Map.Entry set, not the bare values.
     */
    public Set values() {

        return dataStore.entrySet();
    }

    public synchronized boolean remove(String key) {

        // False both when the key is absent and when it was mapped to null.
        return dataStore.remove(key) == null ? false : true;
    }

}
