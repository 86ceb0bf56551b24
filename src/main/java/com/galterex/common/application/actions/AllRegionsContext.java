/*
 * Builds a user context from an existing one, then fills a separate domain with the regions
 * returned for the user's country under the active-dealer filter. The country comes from the
 * user's locale, or "US" when the locale is null. Any failure in copying or lookup is only logged,
 * so the region list is then not set.
 */
package com.galterex.common.application.actions;

import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFilterSupport;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.user.model.UserDomain;
import com.galterex.common.user.model.UserDomainImpl;

import java.util.List;
import java.util.Locale;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * User context whose domain holds the active regions of the user's country.
 */
public class AllRegionsContext extends UserContext {

  private static Logger            log                    = EMDCSLogger.getLogger(AllRegionsContext.class);

  /**
   * Created with the object, so the getter returns a domain even when the constructor's lookup
   * fails.
   */
  private UserDomain   allRegionsUserDomain =  new UserDomainImpl(); 

  public AllRegionsContext(UserContext userContext) {
    try {
      
      BeanUtils.copyProperties(this, userContext);
      Locale userLocale = userContext.getUserLocale();
      String cntry_cd = "US" ;
      if(null != userLocale){
        cntry_cd = userLocale.getCountry();
      }
      List regionList = DealerCollectionFacade.getRegions(cntry_cd , DealerCollectionFilterSupport.activeDealerFilter);
      allRegionsUserDomain.setDomainObject(regionList);
    } catch (Exception e) {
      log.error("Exception in constructor to copy the properties from usercontext to allregionContext using BeanUtils");
    }
  }

  public UserDomain getAllRegionsUserDomain() {
    return allRegionsUserDomain;
  }

}
