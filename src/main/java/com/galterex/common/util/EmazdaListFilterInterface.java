package com.galterex.common.util;

/**
 * accept can return a different object from the one passed in; filterList keeps any non-null
 * result.
 */
public interface EmazdaListFilterInterface {
    
    /**
     * In order to implement the filter acceptor - or method used to process each element in a List.
     * This method can be used to filter based on the requirement.
     * 
     * @param ojbect the element to check
     * @return the accepted element, or null to leave it out
     */
    abstract public Object accept(Object ojbect);

    /**
     * This is will allow the chaining of a set of filters.
     * If an object is added then is used as the final filter when using this chained filter proxy
     * @param filter
     * @return EmazdaListFilterInterface
     */
    abstract public EmazdaListFilterInterface chainFilter(EmazdaListFilterInterface filter) ;
}
