/*
 * Abstract base for list filters that implements EmazdaListFilterInterface but leaves both accept
 * and chainFilter to subclasses, adding no state or behavior.
 */
package com.galterex.common.util;

public abstract class EmazdaListFilterAbstract implements EmazdaListFilterInterface {

    /**
     * @see com.galterex.common.util.EmazdaListFilterInterface#accept(java.lang.Object)
     */
    abstract public Object accept(Object ojbect);


    /**
     * @see com.galterex.common.util.EmazdaListFilterInterface#chainFilter(com.galterex.common.util.EmazdaListFilterInterface)
     */
    abstract public EmazdaListFilterInterface chainFilter(EmazdaListFilterInterface filter) ;
}
