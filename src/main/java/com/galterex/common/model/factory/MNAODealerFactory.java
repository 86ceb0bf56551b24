/*
 * Declares the dealer factory contract, which adds dealer lookups and construction to the shared
 * bio factory operations it inherits. Dealers can be found by district or by region as
 * collections, built from code combinations, or walked through raw Iterators by region, by
 * district or by both. The interface also carries lifecycle calls and a status check for dealers.
 * The signatures alone fix no call order among these.
 */
package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface;

import java.util.Iterator;

public interface MNAODealerFactory extends MNAODealerBioFactoryInterface
{
	/**
	 * The two findDealers overloads differ only in whether a District or a Region scopes the
	 * search.
	 */
	public BioCollection findDealers(District district) throws CommandException;
	public BioCollection findDealers(Region region) throws CommandException;

	/**
	 * The overloads take successively more codes, each ending in the dealer code.
	 */
	public Dealer createDealer(String countryCode, String dealerCode)
	throws CommandException;
	public Dealer createDealer(String regionCode, String districtCode, 
															 String dealerCode)
	throws CommandException;
	public Dealer createDealer(String countryCode, String regionCode, 
															 String districtCode, String dealerCode)
	throws CommandException;
	/**
	 * These return a raw Iterator, so callers cast each element; the element type is not fixed by
	 * the signature.
	 */
	public Iterator createRgnDistDealerIterator(String regionCode, String districtCode)
	throws CommandException;	
	public Iterator createRegionDealerIterator(String regionCode)
	throws CommandException;	
	public Iterator createDistrictDealerIterator(String districtCode)
	throws CommandException;	
	/**
	 * Unlike the String overloads, this createDealer returns a BioCollection rather than a single
	 * Dealer.
	 */
	public BioCollection createDealer(District district)
	throws CommandException;
	/**
	 * The signatures alone fix no call order among initialize, reset and isDealerCodeMapperInited.
	 */
	public void initialize();
	public void reset();
	public boolean isDealerCodeMapperInited();
	public void justifyDealerStatus(Dealer dealer);
	public Bio findADealer(Dealer dealer)
	throws CommandException;
	public Bio getRegionDistrictPair(String coutryCode) throws CommandException;
	public Bio findRgnDistRelBio(String countryCode) throws CommandException;
}
