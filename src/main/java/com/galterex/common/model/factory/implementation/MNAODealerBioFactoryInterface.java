package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

public interface MNAODealerBioFactoryInterface
{
	/**
	 * Create a bio collection by recursively build the collection up to the 
	 * top most level. Therefore, for instance, the country factory can 
	 * initialize the dealer/region/countrycollections all together.
	 * 
	 * @return bio collection
	 */
	public BioCollection createBioCollection()
		throws CommandException;

	/**
	 * Return the bio identified by the given code. 
	 * 
	 * @param code bio code
	 * @return bio
	 */
	public Bio createBio(String code)
		throws CommandException;

	/**
	 * Return a bio collection matching the search bio. 
	 * 
	 * @param bio search bio
	 * @return bio collection
	 */
	public BioCollection getBioCollectionForBio(Bio bio)
		throws CommandException;

	/**
	 * Test if the cache is being built.
	 */
	public boolean isInitializingCache();
	/**
	 * While true, factories add what they build to the cache in progress rather than the active
	 * cache.
	 */
	public void setInitializingCache( boolean initializingCache);

	public boolean isCacheEnabled();
	public void setCacheEnabled(boolean cacheEnabled);
	
	/**
	 * Makes the cache in progress the active one and starts a new, empty cache for the next build.
	 */
	public void switchCache();
}
