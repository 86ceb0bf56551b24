/*
 * Contract for storing Bio objects and Bio collections under string or Bio keys, and reading them
 * back as untyped objects.
 */
package com.galterex.common.model.cache;

import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

/**
 * EmazdaBioCache interface.
 */
public interface EmazdaBioCache {
	
	/**
	 * Interface fields are implicitly static and final; EmazdaCacheBuilder synchronizes on this
	 * object while the factories switch caches.
	 */
	public static Object cacheLock = new Object();
	
	public void add(Bio bio);
	
	public void add(String key, Bio bio);
	
	public void add(Bio bioKey, Bio bio);
	
	public Object get(Bio bio);
	
	public Object get(String key);
	
	public void add(BioCollection bioCol);

	public void add(Bio bioKey, BioCollection bioCol);
}
