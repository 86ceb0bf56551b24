/*
 * Applies a list filter either to a list or to the dealers of a region or district fetched through
 * DealerCollectionFacade. It returns an empty searchable list when the object is null or of
 * another kind, or when its dealers cannot be fetched.
 */
package com.galterex.common.util;

import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;

import java.util.List;

/**
 * The filtering utility
 */
public class FilterBioCollectionUtil {
    public static List filterListOn(List aList, EmazdaListFilterInterface usingFilter) {
        // Lists that are not EMDCSSearchableList, and null, are returned as given, unfiltered.
        return (aList != null && aList instanceof EMDCSSearchableList) ? ((EMDCSSearchableList) aList).filterList(usingFilter) : aList;
    }
    
    public static EMDCSSearchableList filterObjectOn(Bio bio, EmazdaListFilterInterface usingFilter) {
        if (bio == null) {
            return EMDCSSearchableArrayList.createEmptyList();
         } 
        
        // The cast picks the Region or District overload at compile time, so these calls do not
        // recurse into this method.
        if (bio instanceof Region) {
            return filterObjectOn((Region) bio, usingFilter);
        } else if (bio instanceof District){
            return filterObjectOn((District) bio, usingFilter);
        }
        
        return EMDCSSearchableArrayList.createEmptyList();
    }
    protected static EMDCSSearchableList filterObjectOn(Region aRegion, EmazdaListFilterInterface usingFilter) {
        try {
   
            // Any exception, from the fetch or from the filter, yields an empty list.
            return  DealerCollectionFacade.getDealersInRegion(aRegion).filterList(usingFilter);
        
        } catch (Exception e){
            /* Dealers of the region could not be fetched, hence return empty list */
            return EMDCSSearchableArrayList.createEmptyList();
        }
    }
    
    protected static EMDCSSearchableList filterObjectOn(District aDistrict, EmazdaListFilterInterface usingFilter) {
        try {
            return DealerCollectionFacade.getDealersInDistrict(aDistrict).filterList(usingFilter);
            
        } catch (Exception e){
            /* Dealers of the district could not be fetched, hence return empty list */
            return EMDCSSearchableArrayList.createEmptyList();
        }
    }
}
