/*
 * Supplies ready-made dealer filters: a template that passes every dealer, region and district
 * through, and subclasses that keep only active dealers, service-only dealers, or dealers whose
 * address contains a given text. The active and service-only filters are shared static instances,
 * while the address filter is built anew on each call.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;

public class DealerCollectionFilterSupport {
	
/**
 * Regions and districts always pass, so a subclass that overrides only the Dealer method filters
 * dealers alone.
 */
public static class ActiveDealerFilterTemplate extends DealerCollectionFilterAbstract{
		
	public Object accept(Dealer aDealer) {	
		return aDealer;
	}
	
	public  Object accept(Region aRegion) {
		return aRegion;
	}
	
	public  Object accept(District aDistrict) {
		return aDistrict;
	}
		
	}
	public static class ActiveDealerFilter extends ActiveDealerFilterTemplate {
		
		

		public  Object accept(Dealer aDealer) {			
			if (aDealer != null && aDealer.isActive()) return aDealer; else return null;
		}
		
	}
	
	public static class ServiceOnlyDealerFilter extends ActiveDealerFilterTemplate {
		public  Object accept(Dealer aDealer) {			
			if (aDealer != null && aDealer.isServiceOnlyflg())  return aDealer; else return null;
		}
		
	}
	
	public static class DealerStreetAddressFilter extends ActiveDealerFilterTemplate {
		
		private String matchAddress;
		public DealerStreetAddressFilter(String address) {			
			this.matchAddress = address;
		}
		public  Object accept(Dealer aDealer) {			
			if (aDealer != null && matchAddress(aDealer))  return aDealer; else return null;
		}
		
		protected boolean matchAddress(Dealer aDealer){
			
			// A plain case-sensitive substring test: a filter for "Main" keeps a dealer at "12
			// Main St" but not one at "12 main st", and a dealer with no address is rejected.
			if (aDealer.getAddress() != null && aDealer.getAddress().indexOf(this.matchAddress) != -1) {
				return true;
			}
			return false;
		}
		
	}
	
	/**
	 * Shared instances: chaining a filter onto one of these changes it for every caller that uses
	 * the same field, including the facade's active lookups.
	 */
	public static DealerCollectionFilterAbstract activeDealerFilter = new ActiveDealerFilter();
	public static DealerCollectionFilterAbstract serviceOnlyDealerFilter = new ServiceOnlyDealerFilter();	
	public static DealerCollectionFilterAbstract getDealerStreetAddressFilter(String addressToMatch) {
		
		return new DealerStreetAddressFilter(addressToMatch);
	}
	
}
