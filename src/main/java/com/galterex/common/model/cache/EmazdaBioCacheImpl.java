package com.galterex.common.model.cache;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.mazdalog4j.Logger;

/**
 * One unsynchronized HashMap holds both Bio and BioCollection values. Keys are the OID, or the
 * string passed to add(String, Bio).
 */
public class EmazdaBioCacheImpl implements EmazdaBioCache{

	static private Logger log = CommonFrameWorkEMDCSLogger.getLogger(EmazdaBioCacheImpl.class); 
	// A general purpose Map object to set and get Bio or BioCollection
	Map internalCache = new HashMap(20);

	/*
	 * (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#add(com.galterex.common.model.bio.Bio, com.galterex.common.model.bio.BioCollection)
	 */
	public void add(Bio bioKey, BioCollection bioCol) {

		// A null key or collection is ignored silently. Any exception below is logged and
		// swallowed, so callers never see a failure.
		if(bioKey == null || bioCol == null)
			return;
	
		try
		{
			if(isBioValid(bioKey))
			{
				// get what is in the map object and put in the new collection
				Object obj = get(bioKey);
				// Only an existing BioCollection is merged into. An existing Bio, or no entry at
				// all, is replaced by bioCol under the key's OID.
				if(obj != null && obj instanceof BioCollection){
					((BioCollection)obj).add(bioCol);
				}
				else{
				
					// bioKey may be the collection so use bioKey.getOID()
					internalCache.put(bioKey.getOID(), bioCol);
				}
			}
		}
		catch(Exception e)
		{
			log.error("add(Bio bioKey, BioCollection bioCol) failed." + e);
		}	
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#add(com.galterex.common.model.bio.BioCollection)
	 */
	public void add(BioCollection bioCol) {

		try{
			if(bioCol!=null){
				// Each element is stored under its own OID, and elements without one are skipped.
				// A non-Bio element throws here, which ends the loop; the elements before it stay
				// cached.
				Iterator iter = bioCol.iterator();
				while(iter!=null && iter.hasNext())
				{
					add((Bio)iter.next());
				}		
			}		
		}
		catch(Exception e)
		{
			log.error("add(BioCollection bioCol) failed." + e);
		}
	}
	
	/**
	 * isBioValid
	 * @param bio
	 * @return
	 */
	private boolean isBioValid(Bio bio)
	{
		if(bio != null && bio.getOID() != null)
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#add(com.galterex.common.model.bio.Bio)
	 */
	public void add(Bio bio) {

		// A Bio with a null OID is dropped without notice.
		if(isBioValid(bio))
			internalCache.put(bio.getOID(), bio);
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#add(java.lang.String, com.galterex.common.model.bio.Bio)
	 */
	public void add(String key, Bio bio) {
		
		// Only the Bio's OID is checked; the caller's key is used as given, even if null.
		if(isBioValid(bio))
			internalCache.put(key, bio);
	}
	
	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#add(com.galterex.common.model.bio.Bio, com.galterex.common.model.bio.Bio)
	 */
	public void add(Bio bioKey, Bio bio) {

		// Only the key is validated, so a null bio is stored as a null value.
		if(isBioValid(bioKey))
			internalCache.put(bioKey.getOID(), bio);

	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#get(com.galterex.common.model.bio.Bio)
	 */
	public Object get(Bio bio) {

		// The casts below do not change the object returned. The result is null for an invalid Bio
		// or an absent key.
		if(isBioValid(bio)){
			Object obj = internalCache.get(bio.getOID());
			
			if(obj instanceof Bio){
				return (Bio)obj;
			}
			else if(obj instanceof BioCollection)
				return (BioCollection)obj;
			else return obj;
		}
		else
		{
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.galterex.common.model.cache.EmazdaBioCache#get(java.lang.String)
	 */

	public Object get(String key) {
		
		Object obj = internalCache.get(key);
		if(obj instanceof Bio){
			return (Bio)obj;
		}
		else if(obj instanceof BioCollection)
			return (BioCollection)obj;
		else return obj;
	}

}
