/*
 * Declares the region factory contract, which adds region lookups and construction to the
 * inherited bio factory operations. Regions can be found for a Country or a cache key Bio, built
 * one at a time, or walked through raw Iterators.
 */
package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface;

import java.util.Iterator;

public interface MNAORegionFactory extends MNAODealerBioFactoryInterface
{
	public BioCollection findRegions(Country country) throws CommandException;
	/**
	 * Takes a generic Bio rather than a Country, unlike findRegions.
	 */
	public BioCollection findRegionsInCache(Bio bio) throws CommandException;
	/**
	 * Takes the country code first and the region code second, the same order as the dealer
	 * factory's arguments.
	 */
	public Region createRegion(String countryCode, String regionCode)
	throws CommandException;
	/**
	 * The two createRegions overloads accept either the code or the Country object, and both
	 * return a raw Iterator whose elements callers must cast.
	 */
	public Iterator createRegions(String countryCode) throws CommandException;
	public Iterator createRegions(Country country) throws CommandException;	
	public Bio findARegion(Region searchRegionBio)
	throws CommandException;

}
