/*
 * Looks up regions, districts and dealers through the region, district and dealer factory
 * singletons and returns their bio lists, optionally narrowed by a filter. Code-based overloads
 * wrap the string in a new Country, Region, District or Dealer model object and delegate to the
 * object-based form. That form queries the factory and, when a filter is given, returns the result
 * of the list's filterList instead of the raw list. The active variants pass the shared
 * activeDealerFilter, and the single-item lookups return one Bio directly.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioCollectionImpl;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.implementation.MNAODealerFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODistrictFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAORegionFactoryImpl;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Iterator;

public class DealerCollectionFacade {
	
	
	public static EMDCSSearchableList getRegions(String countryCode) throws CommandException{						
		return getRegions(new CountryImpl(countryCode));						
	}
	
	public static EMDCSSearchableList getRegions(String countryCode, DealerCollectionFilterAbstract filter) throws CommandException{
		return getRegions(new CountryImpl(countryCode), filter);
	}
	
	/**
	 * A null filter returns the factory's list unchanged, and any other filter yields whatever
	 * filterList builds with it. Because the filter templates return regions as they are,
	 * activeDealerFilter here would keep every region.
	 */
	public static EMDCSSearchableList getRegions(final Country country, DealerCollectionFilterAbstract filter) throws CommandException{
		BioCollection bioCol = MNAORegionFactoryImpl.getInstance().findRegions(country);
		if (filter != null)
			return bioCol.getBioList().filterList(filter);
		else
			return bioCol.getBioList();
	}
	
	public static EMDCSSearchableList getRegions(final Country country) throws CommandException{		
		return getRegions(country, null);
	}
	
	public static EMDCSSearchableList getDistricts(String regionCode) throws CommandException{
		return getDistricts(new RegionImpl(regionCode), null);
	}
	public static EMDCSSearchableList getDistricts(String regionCode, DealerCollectionFilterAbstract filter) throws CommandException{
		return getDistricts(new RegionImpl(regionCode), filter);
	}
	/**
	 * Same pattern as the region lookup, one level down: the district factory searches by region,
	 * and a null filter returns the full list.
	 */
	public static EMDCSSearchableList getDistricts(final Region aRegion, DealerCollectionFilterAbstract filter) throws CommandException{
		BioCollection bioCol = MNAODistrictFactoryImpl.getInstance().findDistricts(aRegion);
		if (filter != null)
			return bioCol.getBioList().filterList(filter);
		else
			return bioCol.getBioList();
	}
	public static EMDCSSearchableList getDealersInDistrict(final String districtCode) throws CommandException{
		return getDealersInDistrict(new DistrictImpl(districtCode));
	}
	
	/**
	 * The region is set on the district before the lookup, so findDealers receives a district
	 * carrying both codes; the one-argument overload below sends a district with no region set.
	 */
	public static EMDCSSearchableList getActiveDealersInDistrict(final String districtCode, final String regionCode) throws CommandException{
		District aDistrict = new DistrictImpl(districtCode); 
		aDistrict.setRegion(new RegionImpl(regionCode));
		return getDealersInDistrict(aDistrict, DealerCollectionFilterSupport.activeDealerFilter);
		
	}
	
	public static EMDCSSearchableList getActiveDealersInDistrict(final String districtCode) throws CommandException{
		return getDealersInDistrict(new DistrictImpl(districtCode), DealerCollectionFilterSupport.activeDealerFilter);
	}
	
	public static EMDCSSearchableList getActiveDealersInDistrict(District district) throws CommandException{
		return getDealersInDistrict(district, DealerCollectionFilterSupport.activeDealerFilter);
	}
	
	public static EMDCSSearchableList getDealersInDistrict(String districtCode, DealerCollectionFilterAbstract filter) throws CommandException{
		return getDealersInDistrict(new DistrictImpl(districtCode), filter);
	}
	
	public static EMDCSSearchableList getDealersInDistrict(final District district, DealerCollectionFilterAbstract filter) throws CommandException{
		BioCollection bioCol = MNAODealerFactoryImpl.getInstance().findDealers(district);
		if (filter != null)
			return bioCol.getBioList().filterList(filter);
		else
			return bioCol.getBioList();	
	}
	
	/**
	 * Gives the same result as the two-argument overload called with a null filter.
	 */
	public static EMDCSSearchableList getDealersInDistrict(final District district) throws CommandException{
		BioCollection bioCol = MNAODealerFactoryImpl.getInstance().findDealers(district);		
		return bioCol.getBioList();	
	}
	
	public static EMDCSSearchableList getDealersInRegion(String regionCode) throws CommandException{
		return getDealersInRegion(new RegionImpl(regionCode));
	}
	public static EMDCSSearchableList getDealersInRegion(final Region region) throws CommandException{
		BioCollection bioCol = MNAODealerFactoryImpl.getInstance().findDealers(region);		
		return bioCol.getBioList();	
	}
	
	public static EMDCSSearchableList getActiveDealersInRegion(String regionCode) throws CommandException{
		return getDealersInRegion(new RegionImpl(regionCode), DealerCollectionFilterSupport.activeDealerFilter);
	}
	public static EMDCSSearchableList getActiveDealersInRegion(final Region region) throws CommandException{
		return getDealersInRegion(region, DealerCollectionFilterSupport.activeDealerFilter);
	}
	
	/**
	 * Region-wide counterpart of the district lookup; a null filter gives the whole list.
	 */
	public static EMDCSSearchableList getDealersInRegion(final Region region, DealerCollectionFilterAbstract filter) throws CommandException{
		BioCollection bioCol = MNAODealerFactoryImpl.getInstance().findDealers(region);
		if (filter != null)
			return bioCol.getBioList().filterList(filter);
		else
			return bioCol.getBioList();
	}
	
	/**
	 * Builds the country's list in two stages: find its regions, then ask the dealer factory for
	 * each region's dealers and add every per-region collection into one collection from
	 * createUniqueBioCollection. No filter is applied, so inactive dealers are included, and a
	 * country with no regions yields an empty result.
	 */
	public static EMDCSSearchableList getDealersInCountry(String countryCode) throws CommandException{
		BioCollection bioCol = MNAORegionFactoryImpl.getInstance().findRegions(new CountryImpl(countryCode));
		BioCollection resultBioCol = BioCollectionImpl.createUniqueBioCollection();
		Iterator iter = bioCol.iterator();
		// The loop also ends at once when the region collection gives no iterator, which leaves
		// the result empty.
		while(iter!=null && iter.hasNext()){
			// Each element is cast to Region, so the region factory's collection must hold Region
			// objects; any other element throws ClassCastException.
			BioCollection tBioCol = MNAODealerFactoryImpl.getInstance().findDealers((Region)iter.next());
			resultBioCol.add(tBioCol);
		}
		
		return resultBioCol.getBioList();
	}
	
	public static Bio getADealer(String dealerCode) throws CommandException{
		return getADealer(new DealerImpl(dealerCode));
		
	}
	
	/**
	 * Returns the factory's single match directly, with no filter; the string overload above
	 * builds the Dealer from the code alone.
	 */
	public static Bio getADealer(Dealer aDealer) throws CommandException{		
			return MNAODealerFactoryImpl.getInstance().findADealer(aDealer);		
	}
	
	/**
	 * Looks up by region code alone, unlike getADistrict, which also needs the region code.
	 */
	public static Bio getARegion(String regionCode) throws CommandException{
		return MNAORegionFactoryImpl.getInstance().findARegion(new RegionImpl(regionCode));
	}

	/**
	 * A district code is resolved together with its region: the search district carries a
	 * RegionImpl built from regionCode before findADistrict runs.
	 */
	public static Bio getADistrict(String districtCode, String regionCode) throws CommandException{
		District searchDistrict = new DistrictImpl(districtCode);
		searchDistrict.setRegion(new RegionImpl(regionCode));
		return MNAODistrictFactoryImpl.getInstance().findADistrict(searchDistrict);
	}
}
