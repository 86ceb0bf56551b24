/*
 * Widens the dealer collection view for the all-regions case. When the context is an
 * AllRegionsContext, its all-regions domain replaces the user's own domain. The region-collection
 * and regional-or-higher checks are granted outright, so the base class loads districts from the
 * selected region without regard to the user's role.
 */
package com.galterex.common.application.actions.helpers;

import com.galterex.common.application.actions.AllRegionsContext;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.user.model.UserDomain;

public class AllRegionsDealerCollectionViewHelper extends DealerCollectionViewHelper {


   /**
    * The constructor for AllRegionsDealerCollectionViewHelper
    *
    * @param userContext
    */
   public AllRegionsDealerCollectionViewHelper(UserContext userContext) {
      super(userContext);
   }

   /* (non-Javadoc)
    * @see com.galterex.common.application.actions.helpers.DealerCollectionViewHelper#getUserDomain()
    */
   @Override
   protected UserDomain getUserDomain() {
      UserContext rootContext = getUserContext();
      // A null context or any other context type falls back to the base lookup through the current
      // user's domain.
      if ((rootContext != null) && (rootContext instanceof AllRegionsContext)) {
         return ((AllRegionsContext) rootContext).getAllRegionsUserDomain();
      }
      return super.getUserDomain();
   }

   /* (non-Javadoc)
    * @see com.galterex.common.application.actions.helpers.DealerCollectionViewHelper#isDealerPersonOfType(int)
    */
   @Override
   protected boolean isDealerPersonOfType(int typeOfPerson) {
      //For all regions, we need to return all the regions if it REGIONAL_OR_HIGHER
      if (typeOfPerson == DOMAIN_COLLECTION_REGION_TYPE) {
         // Granted without looking at the user.
         return true;
      } else if (typeOfPerson == REGIONAL_OR_HIGHER) {
         return true;
      } else {
         // Other codes, such as DISTRICT_OR_HIGHER, still depend on the user's own person type.
         return super.isDealerPersonOfType(typeOfPerson);
      }
   }

}
