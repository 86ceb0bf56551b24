/*
 * Base for filters that dispatch on dealer, district or region type and can be chained, so that
 * what one filter keeps flows into the next; a null result means the object is rejected.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EmazdaListFilterAbstract;
import com.galterex.common.util.EmazdaListFilterInterface;

public abstract class DealerCollectionFilterAbstract extends EmazdaListFilterAbstract {
	
	/**
	 * Filter that receives what this one keeps; null ends the chain here.
	 */
	private EmazdaListFilterInterface nextFilter;

	/**
	 * Dispatches on runtime type, checking Dealer first; null and any other type give null. What
	 * this filter keeps goes on to the chained filter.
	 */
	public  Object accept(Object object) {
		Object accepted = null;
		if (object != null){
		if (object instanceof Dealer)
			accepted = accept((Dealer)object);
		else if (object instanceof District)
			accepted = accept((District)object);
		else if (object instanceof Region)
			accepted = accept((Region)object);
		}		
		
		// Example: with the active filter chained to a street-address filter, an inactive dealer
		// yields null here, so the address filter never runs.
		return accepted != null && hasNextFilter() ? nextFilter.accept(accepted) : accepted;
	}
	abstract public  Object accept(Dealer aDealer);
	abstract public  Object accept(Region aRegion);
	abstract public  Object accept(District aDistrict);

	/**
	 * Replaces any earlier link and returns the filter passed in, not this one.
	 */
	public EmazdaListFilterInterface chainFilter(EmazdaListFilterInterface filter) {
		nextFilter = filter;
		return filter;
	}

	public EmazdaListFilterInterface nextFilter(){
		return nextFilter;	
	}
	public boolean hasNextFilter() {	
		return nextFilter != null;
	}
	
	
	

}
