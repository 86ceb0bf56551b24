package com.galterex.common.util;

import java.util.List;

/**
 * A list that can be searched and filtered.
 */
public interface EMDCSSearchableList extends List {
    
    /**
     * Returns a new list, which is empty when nothing matches.
     */
    EMDCSSearchableList search(String pattern);
    
    /**
     * EMDCSSearchableArrayList returns its live buffer, so appending to it changes what search
     * finds.
     */
    StringBuffer getMatchingDataBuffer();

    /**
     * Will return a list based on the filter object interface given.
     * @param filter
     * @return a list
     */
    EMDCSSearchableList filterList(EmazdaListFilterInterface filter);

    /** 
     * Sorts the list
     */
    void sort();

    /**
     * @return <code>true</code> if sorted, <code>false</code> otherwise
     */
    boolean isSorted();

    /**
     * @param sorted the sorted flag to set
     */
    void setSorted(boolean sorted);
    
}
