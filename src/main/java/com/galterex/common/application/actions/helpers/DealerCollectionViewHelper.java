/*
 * Holds the region, district and dealer lists and the current selection for one user's view, and
 * rebuilds them whenever the user context reports a change. The getters fill the lists lazily.
 * They draw either from the selected parent (region to districts, district to dealers) or from the
 * user's domain, depending on person-type checks that subclasses may override. Choosing a region
 * clears the districts and dealers below it, and choosing a district clears its dealers.
 * setInitialState walks region, district and dealer in that order, then builds a separate flat
 * list of the domain's dealers.
 */
package com.galterex.common.application.actions.helpers;

import com.galterex.common.application.actions.ContextChangeObserver;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.user.model.User;
import com.galterex.common.user.model.UserDomain;
import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DealerCollectionViewHelper implements ContextChangeObserver, Serializable {

   private UserContext userContext;

   /**
    * Cached lists; null or empty means not loaded yet, so the matching getter fills them again.
    */
   protected List regionList;

   protected List districtList;

   protected List dealerList;

   protected List domainDealers;

   private Region selectedRegion;

   private District selectedDistrict;

   private Dealer selectedDealer;
   /**
    * Default entry of the flat domain-dealer list, kept apart from selectedDealer.
    */
   private Dealer  selectedDomainDealer;

   /**
    * Levels passed to isDealerPersonOfType; each higher level admits fewer person types.
    */
   protected static int DEALER_OR_HIGHER   = 0;
   protected static int DISTRICT_OR_HIGHER = 1;
   protected static int REGIONAL_OR_HIGHER = 2;

   /**
    * Tell getDomainDealerFromDomainCollection whether its list holds Region or District objects;
    * the base isDealerPersonOfType returns false for both.
    */
   protected static int DOMAIN_COLLECTION_REGION_TYPE   = 100;
   protected static int DOMAIN_COLLECTION_DISTRICT_TYPE = 200;

   private static Logger log = EMDCSLogger.getLogger(DealerCollectionViewHelper.class);


   /**
    * The constructor for DealerCollectionViewHelper
    *
    * @param userContext
    */
   public DealerCollectionViewHelper(UserContext userContext) {
      super();
      // setUserContext already runs setInitialState, so the lists are filled during construction,
      // with any subclass overrides already active.
      setUserContext(userContext);
      // Registering makes onContextChanged call reload on each change; a null userContext fails
      // here.
      userContext.addContextChangeObserver(this);
   }

   /**
    * Resets the bean ready to any of the get methods.
    */
   public void reset() {
      regionList = null;
      districtList = null;
      dealerList = null;
      domainDealers = null;
      selectedRegion = null;
      selectedDistrict = null;
      selectedDealer = null;
      selectedDomainDealer = null;
   }

   protected void reload() {
      // reset must come first, because the getters fetch again only when their cached list is
      // empty.
      reset();
      setInitialState();
   }

   public void onContextChanged() {
      reload();

   }

   protected void setInitialState() {
      UserDomain userDomain = getUserDomain();
      if (!isEmpty(getRegions())) {
         // With no regions, the domain's own region is used, which may be null.
         setSelectedRegionIndex(0);
      } else if (userDomain != null) {
         //Set the selectedRegion to the user region
         selectedRegion = userDomain.getRegion();
      }
      // Comes after the region step because getDistricts reads selectedRegion. With no districts,
      // a domain district also replaces the region with that district's parent.
      if (!isEmpty(getDistricts())) {
         setSelectedDistrictIndex(0);
      } else if (userDomain != null) {
         //Set the selectedDistrict to the user district
         District district = userDomain.getDistrict();
         if (district != null) {
            selectedRegion = district.getRegion();
            selectedDistrict = district;
         }
      }
      // With no dealers, a domain dealer sets all three selections from its own region and
      // district.
      if (!isEmpty(getDealers())) {
         setSelectedDealerIndex(0);
      } else if (userDomain != null) {
         //Set the selectedDealer to the user dealer
         Dealer dealer = userDomain.getDealer();
         if (dealer != null) {
            selectedDealer = dealer;
            selectedRegion = dealer.getRegion();
            selectedDistrict = dealer.getDistrict();
         }
      }
      // Built last, so it sees the final selectedRegion and selectedDistrict.
      setupDomainDealers();
   }

   protected boolean isEmpty(List aList) {
      if ((aList == null) || aList.isEmpty()) {
         return true;
      }
      return false;
   }

   /**
    * Appends the remaining elements in iteration order and keeps duplicates; a null iterator or a
    * null target changes nothing.
    */
   protected static void fillListFromIterator(Iterator inIter, List targetList) {
      if (inIter == null) {
         return;
      }
      if (targetList == null) {
         return;
      }
      while (inIter.hasNext()) {
         targetList.add(inIter.next());
      }
   }

   /**
    * A non-empty cache is returned sorted at once. Otherwise a regional-or-higher user with a
    * selected region gets that region's districts. A regional person without that condition takes
    * the domain's districts. When nothing applies and the field is null, a fresh empty list is
    * returned without being stored.
    */
   public List getDistricts() {
      if (!isEmpty(districtList)) {
         return sortList(districtList);
      }
      if ((selectedRegion != null) && isDealerPersonOfType(REGIONAL_OR_HIGHER)) {
         // getDistrictList returns the field itself, so the districts are appended straight into
         // districtList.
         fillListFromIterator(selectedRegion.getDistrictIterator(),
                 getDistrictList());
      } else if (userContext.getUser().isRegionalPerson()) {
         UserDomain userDomain = getUserDomain();
         if (userDomain == null) {
            districtList = null;
         } else {
            districtList = userDomain.getDistricts();
         }
      }
      if (districtList == null) {
         return EMDCSSearchableArrayList.createEmptyList();
      }

      // Sets selectedDistrict directly rather than through setSelectedDistrict, so dealerList is
      // not cleared.
      if (!isEmpty(districtList)) {
         // this could be dangerous for custom regions (getDistricts would only be
         // called once (if the first time for instance custom regions map has more
         // than 1 region would have undefined results)
         selectedDistrict = (District) districtList.get(0);
      }
      return sortList(districtList);
   }

   public List getRegions() {
      // A cached list is returned without the sort applied on the first load.
      if (!isEmpty(regionList)) {
         return regionList;
      }
      UserDomain userDomain = getUserDomain();
      if (userDomain != null) {
         // Regions come only from the domain; no person-type check applies.
         regionList = userDomain.getRegions();
      } else {
         regionList = null;
      }
      if (regionList == null) {
         return EMDCSSearchableArrayList.createEmptyList();
      }

      // Sets selectedRegion directly, leaving the cached districts and dealers in place.
      if (!isEmpty(regionList)) {
         // this could be dangerous for custom regions (getDistricts would only be
         // called once (if the first time for instance custom regions map has more
         // than 1 region would have undefined results)
         selectedRegion = (Region) regionList.get(0);
      }
      return sortList(regionList);
   }

   public List getDealers() {
      if (!isEmpty(dealerList)) {
         return dealerList;
      }
      // A district-or-higher user with a selected district gets that district's dealers; a
      // district person without one falls back to the domain's dealers.
      if ((selectedDistrict != null) && isDealerPersonOfType(DISTRICT_OR_HIGHER)) {
         fillListFromIterator(selectedDistrict.getDealerIterator(),
                 getDealerList());
      } else if (userContext.getUser().isDistrictPerson()) {
         UserDomain userDomain = getUserDomain();
         if (userDomain == null) {
            dealerList = null;
         } else {
            // Reads the domain through userContext rather than getUserDomain, so a subclass's
            // domain override does not apply here.
            dealerList = userContext.getUser().getDomain().getDealers();

         }
      }
      if (dealerList == null) {
         return EMDCSSearchableArrayList.createEmptyList();
      }
      if (!isEmpty(dealerList)) {
         // this could be dangerous for custom regions (getDistricts would only be
         // called once (if the first time for instance custom regions map has more
         // than 1 region would have undefined results)
         selectedDealer = (Dealer) dealerList.get(0);
      }
      return sortList(dealerList);
   }

   public Region getRegion() {
      UserDomain userDomain = getUserDomain();
      if (userDomain == null) {
         return null;
      }
      // The domain's own region wins, and selectedRegion is only the fallback. With no domain, the
      // result is null even if a region is selected.
      Region aRegion = userDomain.getRegion();
      if (aRegion == null) {
         aRegion = selectedRegion;
      }
      return aRegion;
   }

   public District getDistrict() {
      UserDomain userDomain = getUserDomain();
      if (userDomain == null) {
         return null;
      }
      // Same order as getRegion: the domain's district first, then selectedDistrict.
      District aDistrict = userDomain.getDistrict();
      if (aDistrict == null) {
         aDistrict = selectedDistrict;
      }
      return aDistrict;
   }

   public Dealer getDealer() {
      UserDomain userDomain = getUserDomain();
      if (userDomain == null) {
         return null;
      }
      // Unlike getRegion and getDistrict, this never falls back to selectedDealer.
      return userDomain.getDealer();
   }

   public UserContext getUserContext() {
      return userContext;
   }

   public void setUserContext(final UserContext userContext) {
      this.userContext = userContext;
      // Runs setInitialState without reset, so lists cached under an earlier context stay in use.
      setInitialState();
   }

   public List getDistrictList() {
      // The empty list is stored on first use, so callers can append into the field.
      if (districtList == null) {
         districtList = EMDCSSearchableArrayList.createEmptyList();
      }
      return sortList(districtList);
   }

   public void setDistrictList(final List districtList) {
      this.districtList = districtList;
   }

   public List getRegionList() {
      if (regionList == null) {
         regionList = EMDCSSearchableArrayList.createEmptyList();
      }
      return sortList(regionList);
   }

   public void setRegionList(final List regionList) {
      this.regionList = regionList;
   }

   public Dealer getSelectedDealer() {
      return selectedDealer;
   }

   public void setSelectedDealer(final Dealer selectedDealer) {
      this.selectedDealer = selectedDealer;
   }

   public District getSelectedDistrict() {
      return selectedDistrict;
   }

   public void setSelectedDistrict(final District selectedDistrict) {
      // Null or an equal district is ignored. A different district clears the dealers, so
      // getDealers reloads them for it. selectedRegion is taken from the district only when none
      // is set.
      if (((this.selectedDistrict == null) ||
              (!this.selectedDistrict.equals(selectedDistrict))) &&
              (selectedDistrict != null)) {
         dealerList = null;
         selectedDealer = null;
         this.selectedDistrict = selectedDistrict;
         if (this.selectedRegion == null) {
            this.selectedRegion = this.selectedDistrict.getRegion();
         }
      }
   }

   public Region getSelectedRegion() {
      return selectedRegion;
   }

   public void setSelectedRegion(final Region selectedRegion) {
      // Null or an equal region changes nothing. A different region clears districts, dealers and
      // both of their selections.
      if (((this.selectedRegion == null) ||
              (!this.selectedRegion.equals(selectedRegion))) &&
              (selectedRegion != null)) {
         districtList = null;
         selectedDistrict = null;
         dealerList = null;
         selectedDealer = null;
         this.selectedRegion = selectedRegion;
      }
   }

   public void setSelectedRegionIndex(int index) {
      // getRegions runs first, so the list is loaded before the bounds check. An index outside
      // 0..size-1 is ignored, such as -1 from an unparsable string.
      if (!isEmpty(getRegions()) && (index >= 0) && (index < regionList.size())) {
         setSelectedRegion((Region) regionList.get(index));
      }
   }

   public void setSelectedDistrictIndex(int index) {
      // If districtList is null, getDistricts returns an unstored empty list, and the isEmpty
      // check stops here before size is read.
      if (!isEmpty(getDistricts()) && (index >= 0) && (index < districtList.size())) {
         setSelectedDistrict((District) districtList.get(index));
      }
   }

   public void setSelectedDealerIndex(int index) {
      if (!isEmpty(getDealers()) && (index >= 0) && (index < dealerList.size())) {
         setSelectedDealer((Dealer) dealerList.get(index));
      }
   }

   public void setSelectedRegionIndexAsString(String indexString) {
      setSelectedRegionIndex(toInt(indexString));
   }


   public void setSelectedDistrictIndexAsString(String indexString) {
      setSelectedDistrictIndex(toInt(indexString));
   }

   public void setSelectedDealerIndexAsString(String indexString) {
      setSelectedDealerIndex(toInt(indexString));
   }

   // Returns -1 when the value is not a number
   private int toInt(String valueString) {
      try {
         // Null also yields -1; for example, "3" gives 3 and "x" gives -1, which each index setter
         // then rejects.
         return Integer.valueOf(valueString);
      } catch (Throwable t) {
         return -1;
      }
   }

   public List getDealerList() {
      if (dealerList == null) {
         dealerList = EMDCSSearchableArrayList.createEmptyList();
      }
      return sortList(dealerList);
   }

   public List getDomainDealers() {
      // May return null when setupDomainDealers built no list.
      return sortList(domainDealers);
   }


   protected void setupDomainDealers() {

      try {
         // Sources are tried in order: every cached region, then the selected region for a
         // regional person, then the selected district for a district person, and last the
         // domain's single dealer.
         if (!isEmpty(regionList)) {
            log.info("Get dealers form region list");
            domainDealers = getDomainDealerFromDomainCollection(regionList,
                    DOMAIN_COLLECTION_REGION_TYPE);
         } else if ((selectedRegion != null) &&
                 userContext.getUser().isRegionalPerson()) {
            //Check to see if the user is in a "region" domain object
            log.info("Get dealers from a region domain object");

            domainDealers =
                    DealerCollectionFacade.getActiveDealersInRegion(selectedRegion);
         } else if ((selectedDistrict != null) &&
                 userContext.getUser().isDistrictPerson()) {
            //else check to see if the user is in a "district" domain object"

            log.info("Get dealers from district domain object");

            domainDealers =
                    DealerCollectionFacade.getActiveDealersInDistrict(selectedDistrict);
         } else {
            //If the user is not in a "region" or "district" domain, or if
            // the user is in a dealer domain, get the dealer from his domain object.
            log.info("Get a dealer object from the user's domain");
            selectedDomainDealer = getDealer();
         }

         if (!isEmpty(domainDealers)) {
            // When a list was built, its first entry after sorting becomes the default.
            selectedDomainDealer = (Dealer) getDomainDealers().get(0);
         }
      } catch (Exception e) {
         // Any exception is logged and swallowed, leaving the fields as far as they were set.
         log.error("Exception encounted when executing getDomainDealers() " +
                 e);

      }

   }

   protected List getDomainDealerFromDomainCollection(List domainObjList,
                                                      int collectionType) {
      // Concatenates the active dealers of every region or district into one new list, keeping
      // duplicates.
      List tempList = EMDCSSearchableArrayList.createEmptyList();
      if (!isEmpty(domainObjList)) {
         try {
            List dlrList = null;
            log.info("Get the dealer list from domain collection type:" +
                    collectionType);
            Iterator iter = domainObjList.iterator();
            while ((iter != null) && iter.hasNext()) {
               if (collectionType == DOMAIN_COLLECTION_REGION_TYPE) {
                  dlrList =
                          DealerCollectionFacade.getActiveDealersInRegion((Region) iter.next());
               } else if (collectionType == DOMAIN_COLLECTION_DISTRICT_TYPE) {
                  dlrList =
                          DealerCollectionFacade.getActiveDealersInDistrict((District) iter.next());
               }

               // Relies on collectionType being one of the two codes, because only those branches
               // fetch a list and advance the iterator.
               fillListFromIterator(dlrList.iterator(), tempList);
            }
         } catch (CommandException e) {
            log.error("Exception encountered when executing method getDomainDealerFromDomainCollection:" +
                    e);
            log.error("Return empty list instead.");
            // A failed lookup discards the dealers already gathered.
            return EMDCSSearchableArrayList.createEmptyList();
         }
      }
      return tempList;
   }


   protected boolean isDealerPersonOfType(int typeOfPerson) {
      User aUser = userContext.getUser();
      boolean result = false;

      // Example: a district person passes DEALER_OR_HIGHER and DISTRICT_OR_HIGHER but not
      // REGIONAL_OR_HIGHER; any other code gives false.
      if (typeOfPerson == DEALER_OR_HIGHER) {
         result =
                 aUser.isDealerPerson() || aUser.isDistrictPerson() || aUser.isRegionalPerson() ||
                 aUser.isCorporatePerson();
      } else if (typeOfPerson == DISTRICT_OR_HIGHER) {
         result =
                 aUser.isDistrictPerson() || aUser.isRegionalPerson() || aUser.isCorporatePerson();
      } else if (typeOfPerson == REGIONAL_OR_HIGHER) {
         result = aUser.isRegionalPerson() || aUser.isCorporatePerson();
      }

      return result;
   }

   protected List sortList(List aList) {
      // Calls sort only on non-empty EMDCSSearchableList instances and returns the same reference,
      // so null and other lists come back untouched.
      if ((aList != null) && (aList instanceof EMDCSSearchableList) &&
              !aList.isEmpty()) {
         ((EMDCSSearchableList) aList).sort();
      }
      return aList;
   }


   public Dealer getSelectedDomainDealer() {
      return selectedDomainDealer;
   }

   public void setSelectedDomainDealer(Dealer selectedDomainDealer) {
      this.selectedDomainDealer = selectedDomainDealer;
   }

   public void setSelectedDomainDealeIndex(int index) {
      // The index is checked against the sorted domain list, the order that getDomainDealers
      // returns.
      if (!isEmpty(getDomainDealers()) && (index >= 0) &&
              (index < getDomainDealers().size())) {
         setSelectedDomainDealer((Dealer) getDomainDealers().get(index));
      }
   }

   public void setSelectedDomainDealeIndexAsString(String indexString) {
      setSelectedDomainDealeIndex(toInt(indexString));
   }

   protected UserDomain getUserDomain() {
      // Null without a context or a current user. Subclasses replace this, and the domain lookups
      // here go through it, apart from the fallback in getDealers.
      if (userContext == null) {
         return null;
      }
      User currentUser = userContext.getUser();
      if (currentUser == null) {
         return null;
      }
      return currentUser.getDomain();
   }

   @Override
   protected void finalize() throws Throwable {
      if (userContext != null) {
         // Unregisters from the context when the helper is collected.
         userContext.removeContextChangeObserver(this);
      }
      super.finalize();
   }
}
