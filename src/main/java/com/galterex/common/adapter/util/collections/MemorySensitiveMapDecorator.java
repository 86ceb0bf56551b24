/*
 * Wraps a caller's Map so that its values are held through soft references and can be reclaimed
 * under memory pressure. put stores each value in a SoftValue registered with a shared
 * ReferenceQueue, and reads go through EntrySet, whose iterator dereferences each SoftValue and
 * hides keys recorded in staleKeyIndex. put, remove, clear and EntrySet.remove first run
 * processStaleEntries, which drains the queue, deletes those keys from the wrapped map and empties
 * the index. Every other Map operation is inherited from AbstractMap, so it works through the
 * entry set.
 */
package com.galterex.common.adapter.util.collections;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

final class MemorySensitiveMapDecorator extends AbstractMap {

    /**
     * Iteration casts every value in this map to SoftValue, so the map given to the constructor
     * must not already hold plain values.
     */
    private Map map;
   private Object oLock = new Object();
    /**
     * Each SoftValue taken from the queue gives its key, which is removed from the wrapped map.
     * The index is then emptied, because every key it recorded was also enqueued and has now been
     * handled.
     */
    private void processStaleEntries()
    {
        SoftValue staleValue = null;
        while ((staleValue = (SoftValue) softReferenceQueue.poll()) != null)
        {
            map.remove(staleValue.getKey());
        }
        staleKeyIndex.clear();
    }

    private EntrySet entrySet;
    
    /**
     * Soft reference to one value that also keeps its key, so the map entry can still be found
     * after the collector has cleared the referent.
     */
    static class SoftValue extends SoftReference {
        private int valueHashCode;
        private Set staleKeyIndex;
        private final MemorySensitiveMapDecorator decorator;
        private Object key;
        private SoftValue(MemorySensitiveMapDecorator decorator, Object key,Object value)
        {
            // Registering with the decorator's queue lets processStaleEntries poll this reference
            // once it has been enqueued.
            super(value, decorator.softReferenceQueue);
            this.decorator = decorator;
            // The hash is taken now so that hashCode stays the same after the referent is cleared.
            // A null value throws NullPointerException here, so put rejects null values.
            valueHashCode = value.hashCode();
            this.staleKeyIndex = decorator.staleKeyIndex;
            this.key = key;
        }
        
        public boolean enqueue()
        {
            // The key is recorded before the reference is queued, so iteration hides it even
            // before the queue is drained.
            staleKeyIndex.add(this.key);
            return super.enqueue();
        }
        
        public Object getKey()
        {
            return key;
        }
        public Object getValue()
        {
            return this.get();
        }
        private boolean nullAwareEquals(Object o1, Object o2)
        {
            if (o1 == null)
            {
                return o2 == null;
            }
            return o1.equals(o2);
        }
        
        /**
         * A SoftValue compares its referent with a plain object directly, or with the other
         * SoftValue's referent. A cleared one therefore equals only null or another cleared
         * SoftValue.
         */
        public boolean equals(Object o)
        {
            if (!(o instanceof SoftValue))
            {
                return nullAwareEquals(getValue(), o);
            }
            SoftValue sV = (SoftValue)o;
            
            return nullAwareEquals(getValue(), sV.getValue());
        }
        
        public int hashCode()
        {
            return valueHashCode;
        }
    }
    
    private ReferenceQueue softReferenceQueue;
    
    /**
     * Entry handed out by the iterator. The key is read live from the wrapped entry, while the
     * value is the referent captured when the iterator reached it, held strongly for as long as
     * this Entry lives.
     */
    class Entry implements Map.Entry
    {
        private Map.Entry entry;
        private Object value;
        Entry(Map.Entry entry, Object value)
        {
            this.entry = entry;
            this.value = value;
        }
        public Object getKey()
        {
            return entry.getKey();
        }
        
        public Object getValue()
        {
            return value;
        }
        
        public Object setValue(Object value)
        {
            this.value = value;
            //TODO: This needs to be handled 
            return value;
       }
        
        private boolean nullAwareEquals(Object o1, Object o2)
        {
            if (o1 == null)
            {
                return o2 == null;
            }
            return o1.equals(o2);
        }
        
        public boolean equals(Object o)
        {
            if (!(o instanceof Map.Entry))
            {
                return false;
            }
            
            Map.Entry entry = (Map.Entry)o;
            
            return nullAwareEquals(getKey(), entry.getKey()) && nullAwareEquals(getValue(), entry.getValue());
        }
        
        /**
         * Follows the Map.Entry hash rule: with a key hash of 3 and a value hash of 5, the result
         * is 3 ^ 5 = 6.
         */
        public int hashCode()
        {
            return (getKey() == null ? 0 : getKey().hashCode()) ^
               (getValue() == null ? 0 : getValue().hashCode());
        }
    }
    
    /**
     * Keys whose SoftValue has been enqueued but not yet removed from the map. The same set is
     * shared with every SoftValue.
     */
    Set staleKeyIndex;
    
    MemorySensitiveMapDecorator(Map map) 
    {
        if (map == null)
        {
            // A null map is rejected at once, because every operation delegates to it.
            throw new NullPointerException("MemorySensitiveMapDecorator can not operate on null java.util.Map");
        }
        this.map = map;
        softReferenceQueue = new ReferenceQueue();
        staleKeyIndex = new HashSet();
        // Created last, because the EntrySet constructor reads decorator.map, which must already
        // be assigned.
        entrySet =new EntrySet(this);
        
    }
    
    static class EntrySet extends AbstractSet
    {
        Set entrySet;
        final MemorySensitiveMapDecorator decorator;
        private EntrySet(MemorySensitiveMapDecorator decorator)
        {
            this.decorator = decorator;
            // This is the wrapped map's live entry set, so later puts and removals show through
            // this view.
            entrySet = this.decorator.map.entrySet();
        }
        
       
        public Iterator iterator() {
            return new Iterator() 
            {
	             Iterator mapIterator;
	            {
	                mapIterator = entrySet.iterator();
	            }
        
	            Entry next = null;
	            // advances to the next entry whose key is not marked stale
	            public boolean hasNext() 
	            {
	                // Every call pulls at least one wrapped entry and overwrites next, so callers
	                // alternate hasNext with next, as AbstractMap's methods do.
	                while (mapIterator.hasNext())
	                {
	                    Map.Entry entry = (Map.Entry)mapIterator.next();
	                    // The value may already be null if the collector cleared it before its key
	                    // reached the index.
	                    Object value = ((SoftValue)entry.getValue()).get();
	                    Object key = entry.getKey();
	                    if (!decorator.staleKeyIndex.contains(key))
	                    {
	                        next = decorator.new Entry(entry, value);
	                        return true;
	                    }
	                }
	                return false;
	            }
	        
	            public Object next() 
	            {
	                // A pending entry found by an earlier hasNext is returned first; otherwise a
	                // new search is made.
	                if (next != null || hasNext())
	                {
	                    Entry e = next;
	                    next = null;
	                    return e;
	                }
	                else
	                {
	                    throw new NoSuchElementException();
	                }
	            }

	            public void remove() {
	                // Deletes the wrapped entry the wrapped iterator returned last, which is the
	                // one just given out by next, provided hasNext was not called in between.
	                mapIterator.remove();
	            }
            };
        }
    	
        public boolean isEmpty() {
            return !iterator().hasNext();
        }

        /**
         * Counts by walking the whole iterator, so stale keys are excluded and the cost grows with
         * the map's size.
         */
        public int size() 
        {
        	int j = 0;
        	for (Iterator i = iterator(); i.hasNext(); j++) 
        	{
        		i.next();
        	}
        	return j;
        }

        public boolean remove(Object o) 
        {
            decorator.processStaleEntries();
            if (!(o instanceof Map.Entry))
            {
                return false;
            }
            
            Map.Entry entry = (Map.Entry)o;
            // The entry's value must be a SoftValue, otherwise a ClassCastException is thrown.
            // Removal goes by key alone and returns true only when the key was present.
            SoftValue softValue = (SoftValue)entry.getValue();
            softValue.get();
            Object key = entry.getKey();
            if (decorator.map.containsKey(key))
            {
                decorator.map.remove(key);
                return true;
            }
            return false;
        }
        
        public int hashCode()
        {
            // Sums key hash XOR value hash over the visible entries. Keys must be non-null,
            // because key.hashCode() is called directly.
            int hashCode = 0;
            Iterator iterator = this.iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                hashCode += key.hashCode() ^ (value == null ? 0 : value.hashCode());
            }
            return hashCode;
        }
    }
    
    public Set entrySet()
    {
        return entrySet;
    }
    
    public Object put(Object key, Object value)
    {
        processStaleEntries();
        // Returns whatever the wrapped map returns, which is the previous SoftValue or null, not
        // the plain value.
        return map.put(key, new SoftValue(this, key,value));
    }
    public Object remove(Object key)
    {
        processStaleEntries();
        // AbstractMap.remove finds the key through the entry set's iterator and deletes it with
        // the iterator's remove, returning the dereferenced value.
        return super.remove(key);
    }
    
    public void clear()
    {
        processStaleEntries();
        // AbstractMap.clear clears the entry set, which deletes each visible entry through its
        // iterator.
        super.clear();
    }
}
