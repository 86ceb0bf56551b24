package com.galterex.common.model.cache;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

/**
 * Pairs a keyed map with a sorted list. In GeneralCacheManager's implementation the list is filled
 * only by makeList, never by add.
 */
public interface IVajDlrCollCache {

	/**
	 * Add the value into this data set
	 * @param key Object
	 * @param object Object
	 */
	void add(Object key, Object object);

	/**
	 * Get the enumerator for this cache
	 * @return Enumeration
	 */
	Enumeration enumerator();

	/**
	 * Get the object from this data set
	 * @param key Object
	 * @return Object
	 */
	Object get(Object key);

	/**
	 * Create a list and sort it via the comparator defined
	 * @param comparator Comparator
	 */
	void makeList(Comparator comparator);

	/**
	 * Get the whole list from this data objects
	 * @return List
	 */
	List getAll();

	/**
	 * Clear this dta
	 */
	void clear();
}
