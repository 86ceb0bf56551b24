/*
 * Holds, for one country code, a map from region code to trimmed, de-duplicated district codes.
 * The map is filled through addDistrictCode and read through iterators and existence checks. The
 * country code serves as the Bio identity, and the search pattern is always empty.
 */
package com.galterex.common.model.bio;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.mazdalog4j.Logger;

public class CountryRgnDistRelBio implements Bio {

    private String countryCode;
	/**
	 * Keys are region codes as given, untrimmed. Each list is created on the first add for its
	 * region and gets one district at once, so no key maps to an empty list.
	 */
	private Map regionDistrictMap = new HashMap();
	/**
	 * Its iterator is returned for unknown regions, so callers never receive null.
	 */
	private List emptyList = new ArrayList();
	private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(CountryRgnDistRelBio.class);	

	/**
	 * @see com.galterex.common.model.bio.Bio#getOID()
	 */
	public Object getOID() {
		return countryCode;
	}

	/**
	 * @see com.galterex.common.model.bio.Bio#getSearchPattern()
	 */
	public String getSearchPattern() {
		// do nothing here
		return "";
	}
	 
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String string) {
		countryCode = string;
	}
	
    /**
     * @param regionCode
     * @param districtCode
     */
    public void addDistrictCode(String regionCode, String districtCode) {
    	
    	if ((regionCode == null) || (districtCode == null) ) return;
    	
    	List distList = (List) regionDistrictMap.get(regionCode);
    	if (distList == null){
    		distList = new ArrayList();
    		regionDistrictMap.put(regionCode,distList);    		
    	}
    	
    	// Duplicates are checked on the trimmed value, so adding " 12" after "12" for one region
    	// keeps a single entry.
    	if (distList.indexOf(districtCode.trim()) == -1){
			log.info("Adding region code:" + regionCode + "<>><><> District code: " + districtCode);
    		distList.add(districtCode.trim());    		    		
    	}
    	
    }

    public Iterator getRegionCodeIterator() {
        return regionDistrictMap.keySet().iterator();    	    	
    }
    
    public Iterator getDistrictCodeIterator(String regionCode) {
    	List distList = null;
    	
		// No region given: gather the districts of all regions
		if (regionCode == null){
			// Concatenates every region's list in HashMap order, so a district stored under two
			// regions appears twice.
			distList = new ArrayList();
	        Iterator iter = regionDistrictMap.values().iterator();
			while (iter.hasNext()) {
				distList.addAll((Collection) iter.next());
			}					
			return distList.iterator();
		}
		distList = (List) regionDistrictMap.get(regionCode);
		if (distList != null){
	 		return distList.iterator();			
 	    }else{
		    return emptyList.iterator();    	
 	    }

    }
    
    public boolean regionCodeExist(String regionCode){
    	if (regionCode != null) {
    		return regionDistrictMap.get(regionCode) != null;
    	}else {
    		return false;
    	}
    }

    public boolean districtCodeExist(String regionCode, String districtCode){
    	if ( (regionCode != null)&&(districtCode != null)) {
    		// The district is matched as given, without trimming, so a code added as " 12" is
    		// found only as "12".
    		return ((regionDistrictMap.get(regionCode) != null) && 
    			    (((List)regionDistrictMap.get(regionCode)).indexOf(districtCode) != -1));
    		    
    	}else {
    		return false;
    	}
    	
    	
    }




}
