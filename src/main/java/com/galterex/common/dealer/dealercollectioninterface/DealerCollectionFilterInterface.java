/*
 * Declares boolean accept checks for dealers, regions and districts, unlike the Object-returning
 * methods of the abstract filter base.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;

public interface DealerCollectionFilterInterface {

public abstract boolean accept(Dealer aDealer);
public abstract boolean accept(Region aRegion);
public abstract boolean accept(District aDistrict);
}
