/*
 * Pass-through filter that keeps every dealer, region and district, together with a static helper
 * that filters a list only when that list supports filtering.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.List;

public class EmdcsDealerCollectionFilterTemplate extends DealerCollectionFilterAbstract {
		
	public Object accept(Dealer aDealer) {	
		return aDealer;
	}
	
	public  Object accept(Region aRegion) {
		return aRegion;
	}
	
	public  Object accept(District aDistrict) {
		return aDistrict;
	}
	
	/**
	 * Only an EMDCSSearchableList is filtered; any other list, or null, comes back unchanged.
	 */
	public static List filterList(final List inputList, DealerCollectionFilterAbstract filter) {
		if (inputList instanceof EMDCSSearchableList && inputList != null) {
			return ((EMDCSSearchableList) inputList).filterList(filter);
			
		}
		return inputList;
	}
}
