/*
 * Gives district DAOs their own type and adds two key names for excluded regions and districts.
 */
package com.galterex.common.dealer.dao;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;

public interface DistrictDAO extends CommonFrameworkDAOAdapterInterface 
{
    String EXCLUDED_DIST_REGIONS_KEY = "DISTRICTS_REGIONS"; 
    String EXCLUDED_DIST_DISTRICTS_KEY = "DISTRICTS_DISTRICTS"; 
}
