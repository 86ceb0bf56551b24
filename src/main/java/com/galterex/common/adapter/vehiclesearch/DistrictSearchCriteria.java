/*
 * Holds a region code and a district code for a search; each setter passes its value to
 * ASSERT.notNull before storing it, and each getter returns null until its setter runs.
 */
package com.galterex.common.adapter.vehiclesearch;

import com.galterex.common.adapter.util.ASSERT;

public class DistrictSearchCriteria {
    private String regionCode;
    private String districtCode;
    
    public String getDistrictCode() {
        return districtCode;
    }
    
    public String getRegionCode() {
        return regionCode;
    }
    
    public void setDistrictCode(final String newValue) {
        ASSERT.notNull(newValue);
        districtCode = newValue;
    }
    
    public void setRegionCode(final String newValue) {
        ASSERT.notNull(newValue);
        regionCode = newValue;
    }
}
