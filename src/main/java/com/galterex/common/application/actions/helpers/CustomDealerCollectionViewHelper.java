/*
 * Adapts the dealer collection view to a custom user domain. When the context is a
 * CustomUserContext, its custom domain replaces the user's own domain. Person-type checks are then
 * answered from what that domain holds rather than from the user's role. Domain dealers are
 * rebuilt from the domain's regions or districts before the base getter sorts them.
 */
package com.galterex.common.application.actions.helpers;

import com.galterex.common.application.actions.CustomUserContext;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.user.model.UserDomain;

import java.util.List;

import org.apache.log4j.Logger;

public class CustomDealerCollectionViewHelper extends DealerCollectionViewHelper {

   private static Logger log = EMDCSLogger.getLogger(CustomDealerCollectionViewHelper.class);


   /**
    * The constructor for CustomDealerCollectionViewHelper
    *
    * @param userContext
    */
   public CustomDealerCollectionViewHelper(UserContext userContext) {
      super(userContext);
   }

   /* (non-Javadoc)
    * @see com.galterex.common.application.actions.helpers.DealerCollectionViewHelper#getUserDomain()
    */
   @Override
   protected UserDomain getUserDomain() {
      UserContext rootContext = getUserContext();
      if ((rootContext != null) && (rootContext instanceof CustomUserContext)) {
         return ((CustomUserContext) rootContext).getCustomUserDomain();
      }
      return super.getUserDomain();
   }

   /* (non-Javadoc)
    * @see com.galterex.common.application.actions.helpers.DealerCollectionViewHelper#isDealerPersonOfType(int)
    */
   @Override
   protected boolean isDealerPersonOfType(int typeOfPerson) {
      if (typeOfPerson == DOMAIN_COLLECTION_REGION_TYPE) {
         // Example: a domain holding several regions passes this check, REGIONAL_OR_HIGHER and
         // DISTRICT_OR_HIGHER; a domain holding one district passes only DISTRICT_OR_HIGHER.
         return checkUserType(getUserDomain().isDomainRegions(), "DOMAIN_COLLECTION_REGION_TYPE");
      } else if (typeOfPerson == REGIONAL_OR_HIGHER) {
         // The non-short-circuit | evaluates every operand, so getUserDomain is called once per
         // flag; each branch assumes the domain is not null.
         return checkUserType(getUserDomain().isDomainRegions() | getUserDomain().isDomainRegion(),
                 "REGIONAL_OR_HIGHER");
      } else if (typeOfPerson == DISTRICT_OR_HIGHER) {
         return checkUserType(getUserDomain().isDomainDistrict() | getUserDomain().isDomainRegion() |
                 getUserDomain().isDomainRegions(), "DISTRICT_OR_HIGHER");
      } else {
         return super.isDealerPersonOfType(typeOfPerson);
      }
   }

   /**
    * Logs the outcome at debug level and returns the flag unchanged, so it can wrap any of the
    * checks above.
    */
   protected boolean checkUserType(boolean result, String logMsg) {
      if (result) {
         log.debug("User is type:" + logMsg);
      } else {
         log.debug("User is not type: " + logMsg);
      }
      return result;
   }

   /* (non-Javadoc)
    * @see com.galterex.common.application.actions.helpers.DealerCollectionViewHelper#getDomainDealers()
    */
   @Override
   public List getDomainDealers() {
      // Region collections take priority over district collections. If the domain holds neither,
      // domainDealers keeps whatever setupDomainDealers left in it.
      if (getUserDomain().isDomainRegions()) {
         log.debug("Get dealers form region list");
         // This runs on every call, so each read fetches the active dealers of every region again.
         domainDealers = getDomainDealerFromDomainCollection(getUserDomain().getRegions(),
                 DOMAIN_COLLECTION_REGION_TYPE);
      } else if (getUserDomain().isDomainDistricts()) {
         domainDealers = getDomainDealerFromDomainCollection(getUserDomain().getDistricts(),
                 DOMAIN_COLLECTION_DISTRICT_TYPE);
      }
      // The base getter only sorts the field, so callers receive the list rebuilt above.
      return super.getDomainDealers();
   }
}
