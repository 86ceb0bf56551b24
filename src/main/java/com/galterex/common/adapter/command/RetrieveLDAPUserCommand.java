package com.galterex.common.adapter.command;

import com.galterex.common.adapter.brokers.DistrictBrokerImpl;
import com.galterex.common.adapter.model.DealerCollection;
import com.galterex.common.adapter.model.LDAPPerson;
import com.galterex.common.adapter.model.LDAPPersonImpl;
import com.galterex.common.adapter.model.User;
import com.galterex.common.adapter.model.UserAttribute;
import com.galterex.common.adapter.model.UserAttributeImpl;
import com.galterex.common.adapter.model.UserImpl;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.ldap.command.LDAPServiceImpl;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;
import com.galterex.dealer.model.Dealer;
import com.galterex.dealer.model.District;

import java.util.Collections;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Retrieves a user from LDAP and builds its User object.
 */

public class RetrieveLDAPUserCommand extends RetrieveUserCommand {

	// All the constants used by this class
	private static final String COMMON = "COMMON";

	private static final String REGIONS = "REGIONS";

	/**
	 * REGIONS_US and REGIONS_MX become the suffix of the corporate collection key, for example
	 * "REGION,REGIONS_US".
	 */
	private static final String REGIONS_US = "REGIONS_US";

	private static final String REGIONS_MX = "REGIONS_MX";

	private static final String DEFAULT_CORP_REGION = "MA";

	private static final String DEALER_TYPE = "DL";

	private static final String DEALER = "DEALER";

	private static final String DEALERCOLLECTION = "DEALERCOLLECTION";

	private static final String LDAP_PERSON = "LDAP_PERSON";

	private static final String UID = "uid";

	private static final String PRSNTYPECD = "prsntypecd";

	private static final String TYPE1CD = "type1cd";

	private static final String TYPE2CD = "type2cd";

	private static final String TYPE3CD = "type3cd";

	private static final String LOCTNCD = "loctncd";

	private static final String RGNCD = "rgncd";

	private static final String DSTRCTCD = "dstrctcd";

	/**
	 * A type code counts when it equals any one of type1cd, type2cd or type3cd.
	 */
	private static final String[] REGION_TYPES = { "RG", "RD" };

	private static final String[] DISTRICT_TYPES = { "BD", "PD", "SD", "VD",
			"OD" };

	private static final String LANGUAGEPREFERENCE = "languagePreference";

	/**
	 * Set in execute before the User is built, so it still holds the converted entry when building
	 * fails.
	 */
	private LDAPPerson vajLDAPPerson = null;

	/**
	 * Country code used to build the corporate dealer collection.
	 */
	public String fromCountryCode;

	private static Logger log = EMDCSLogger.getLogger( RetrieveLDAPUserCommand.class );

	private LDAPPerson convertLDAPPersonToVAJLDAPPerson(com.galterex.common.ldap.domain.LDAPPerson ldapPerson) {
		LDAPPersonImpl vajLDAPPersonTemp = null;
		vajLDAPPersonTemp = new LDAPPersonImpl(ldapPerson);

		return vajLDAPPersonTemp;
	}

	/**
	 * This is an helper method used to create the User and set it on this
	 * command.
	 * 
	 * @param ldapPerson
	 *            LDAPPerson object used to create the User.
	 */

	private void createUserObject(LDAPPerson ldapPerson) throws Exception {
		// Temp variables used by this command
		boolean dealerAffiliationEstablished = false;
		boolean dealerAffiliationIsCollection = false;
		User user = null;

		// *** User creation business decision-making begins here. ***

		// Can't create a user without the LDAP entry info.
		if (ldapPerson == null) {
			// Rejecting null here keeps the null entry out of every setup step below.
			throw new NullPointerException(
					"LDAP Person Object is Null in createUserObject(LDAPPerson) method");
		}

		user = new UserImpl();
		user.setUserID(ldapPerson.getUserid());

		/**
		 * Next block of code is the logic use to determine what kind of dealer
		 * collection the user has .
		 */

		// One of the type cd's must be "DL" or else we don't set a
		// dealer site.
		if (DEALER_TYPE.equals(ldapPerson.getType1Cd())
				|| DEALER_TYPE.equals(ldapPerson.getType2Cd())
				|| DEALER_TYPE.equals(ldapPerson.getType3Cd())) {
			// Setup dealer user attribute if there were any.

			setupDealerUserAttribute(user, ldapPerson.getCountryCd(), ldapPerson
					.getLoctnCd());
			// A dealer-only user gets a DEALER attribute but no DEALERCOLLECTION.
			dealerAffiliationEstablished = true;
			dealerAffiliationIsCollection = false;
		}

		// Next we check to see if this person is tied to any districts.
		for (int i = 0; i < DISTRICT_TYPES.length; i++) {
			if (DISTRICT_TYPES[i].equals(ldapPerson.getType1Cd())
					|| DISTRICT_TYPES[i].equals(ldapPerson.getType2Cd())
					|| DISTRICT_TYPES[i].equals(ldapPerson.getType3Cd())) {
				// District and region setup both write the DEALERCOLLECTION key. The region step
				// runs later, so it overwrites any district collection, while DEALER stays.
				setupDistrictDealerCollectionUserAttribute(ldapPerson, user);
				dealerAffiliationEstablished = true;
				dealerAffiliationIsCollection = true;

				// Stop at the first matching district type.
				break;
			}
		}

		// Next we check to see if they have any regions. This trumps corporate
		// reps
		for (int i = 0; i < REGION_TYPES.length; i++) {
			if (REGION_TYPES[i].equals(ldapPerson.getType1Cd())
					|| REGION_TYPES[i].equals(ldapPerson.getType2Cd())
					|| REGION_TYPES[i].equals(ldapPerson.getType3Cd())) {
				setupRegionDealerCollectionUserAttribute(user, ldapPerson);
				dealerAffiliationEstablished = true;
				dealerAffiliationIsCollection = true;

				// Stop at the first matching region type.
				break;
			}
		}

		/*
		 * Finally, if no other dealer affiliation has been established, they
		 * must be corporate.
		 */

		if (!dealerAffiliationEstablished) {
			// Corporate users get the dealers of fromCountryCode, not of their own LDAP country
			// code.
			setupCorporateDealerCollectionUserAttribute(user, ldapPerson);
			dealerAffiliationIsCollection = true;
		}

		/*
		 * Setup the LDAP Person.
		 * 
		 * We store the user's LDAP entry in the ldap_person user attribute
		 * slot.
		 */

		setupLDAPPersonUserAttribute(ldapPerson, user);

		// Reached only after every attribute is built, so an exception leaves the previous User in
		// place.
		setUser(user);
	}

	/**
	 * This is an helper method used to created UserAttribute to handle dealer
	 * site partner.
	 * 
	 * @param user
	 *            User object use by the whole EMDCSUser instance.
	 * @param countryCode
	 *            country code of the dealer.
	 * @param dealerCode
	 *            code of the dealer to look up.
	 */

	private void setupDealerUserAttribute(User user, String countryCode,
			String dealerCode) throws Exception {
		UserAttribute dealerAttribute = null;
		com.galterex.common.adapter.model.Dealer vajDealer = null;
		com.galterex.common.model.dealer.Dealer commonFrameWorkDealer = null;

		try {
			commonFrameWorkDealer = (com.galterex.common.model.dealer.Dealer) DealerCollectionFacade
					.getADealer(dealerCode);

			// countryCode only appears in this message; the lookup uses dealerCode alone.
			if (commonFrameWorkDealer == null) {
				throw new CommandException(
						"Dealer Object is null for country:" + countryCode
								+ " ,dealerCode:" + dealerCode);
			}

			/*
			 * District code is the dealer's region code + the dealer's
			 * district's district code. This little mess is the way we find out
			 * the district code.
			 */
			String regionCode = commonFrameWorkDealer.getRegion().getCode();
			// The district key joins both codes, for example region "AB" and district "12" give
			// "AB12".
			String districtCode = commonFrameWorkDealer.getDistrict()
					.getDistrictCode();

			District district = (District) new DistrictBrokerImpl()
					.getObject(regionCode + districtCode);

			// Now we can make the dealer's site
			vajDealer = new com.galterex.common.adapter.model.Dealer(commonFrameWorkDealer.getCode(),
					commonFrameWorkDealer.getName(), commonFrameWorkDealer
							.getAddress(),
					commonFrameWorkDealer.getPhone(), district);

			// The code is set again after the constructor, so both paths carry the same value.
			vajDealer.setCode(commonFrameWorkDealer.getCode());
			vajDealer.setCountryCode(commonFrameWorkDealer.getCountry()
					.getCode());
			vajDealer.setCertified(commonFrameWorkDealer.isCertified());
			vajDealer.setExclusive(commonFrameWorkDealer.isExclusive());
			vajDealer.setMACDealerCode(commonFrameWorkDealer.getMACDealerCode());
			vajDealer.setMetroGroup(commonFrameWorkDealer.getMetroGroup());
			vajDealer.setStatus(commonFrameWorkDealer.getStatus());
			vajDealer.setVolumeGroup(commonFrameWorkDealer.getVolumeGroup());

			/*
			 * Now we build the EMDCSUserAttribute and bind it with the
			 * EMDCSUser.
			 */
			dealerAttribute = new UserAttributeImpl();
			((UserAttributeImpl) dealerAttribute).setId(DEALER);
			dealerAttribute.setAttributeClassKey(vajDealer.getCode());
			dealerAttribute.setAttributeClassName(com.galterex.common.model.dealer.Dealer.class.getName());
			dealerAttribute.setAttributeObject(vajDealer);
			user.getAttribute().put(DEALER, dealerAttribute);

		} catch (CommandException ex) {
			// Only CommandException is rewrapped, keeping just its message; other exceptions from
			// the lookups pass through unchanged.
			throw new Exception(ex.getMessage());
		}
	}

	/**
	 * This is an helper method used to create UserAttribute to handle district
	 * dealer collection.
	 * 
	 * @param person
	 *            LDAPPerson holding the region and district codes.
	 * @param user
	 *            User for which the user's district assignment is to be
	 *            concatenated.
	 */

	private void setupDistrictDealerCollectionUserAttribute(
			LDAPPerson person, User user) throws Exception {

		UserAttribute dealerCollectionAttribute = null;

		// Extract the country, region, district codes.
		String countryCode = person.getCountryCd();
		String locationCode = person.getLoctnCd();
		String regionCode = person.getRgnCd();
		String districtCode = person.getDstrctCd();

		String dealerCollectionKey = null;
		DealerCollection dealerCollection = null;
		Region commonFrameworkRegion = null;
		EMDCSSearchableList emDCSSearchableList = null;

		dealerCollectionAttribute = new UserAttributeImpl();

		dealerCollection = new DealerCollection();

		/*
		 * Process extracted information according to business rules.
		 */

		// Locate region code if it's not directly in LDAP Person.
		if (regionCode == null || "".equals(regionCode)) {
			// Blank codes are treated the same as missing ones.
			regionCode = null;

			// locationCode must be non-null whenever a code is blank. For "AB123", region is "AB"
			// and district is "23"; index 2 is skipped.
			if (locationCode.length() > 1)
				regionCode = locationCode.substring(0, 2);
		}

		// Locate district code if it's not directly in LDAP Person.
		if (districtCode == null || "".equals(districtCode)) {
			districtCode = null;

			if (locationCode.length() > 4)
				districtCode = locationCode.substring(3, 5);
		}

		// Now we create the dealer collection key based on the status of
		// regionCode/districtCode.
		if (regionCode != null) {
			if (districtCode != null) {
				// Key format is "DISTRICT," plus region and district, for example "DISTRICT,AB23".
				dealerCollectionKey = "DISTRICT" + "," + regionCode
						+ districtCode;

				// Loads the whole region, then keeps dealers whose district matches.
				emDCSSearchableList = DealerCollectionFacade.getActiveDealersInRegion(regionCode);

				dealerCollection = new DealerCollection();
				dealerCollection.dealerCodes = new Vector<>();

				// Populate dealer codes in district dealer collection.
				for (int i = 0; i < emDCSSearchableList.size(); i++) {

					com.galterex.common.model.dealer.Dealer dealer = (com.galterex.common.model.dealer.Dealer) emDCSSearchableList
							.get(i);

					// Every dealer in the region must have a district, or this line throws.
					if (districtCode.equals(dealer.getDistrict()
							.getDistrictCode())) {

						dealerCollection.addDealerCode(dealer.getCode());
					}
				}

				if (dealerCollection != null) {
					// Sorted so consumers see dealer codes in natural order.
					Collections.sort(dealerCollection.dealerCodes);
				}
			} else {
				// Missing codes raise NullPointerException, which execute logs; no User is set.
				throw new NullPointerException("District Code should not be null");
			}
		} else {
			throw new NullPointerException("Region code should not be null");
		}

		if (dealerCollection != null) {
			((UserAttributeImpl) dealerCollectionAttribute).setId(DEALERCOLLECTION);
			dealerCollectionAttribute.setAttributeClassKey(dealerCollectionKey);
			dealerCollectionAttribute.setAttributeClassName(DealerCollection.class.getName());
			dealerCollectionAttribute.setAttributeObject(dealerCollection);

			user.getAttribute().put(DEALERCOLLECTION, dealerCollectionAttribute);
		}
	}

	/**
	 * This is an helper method used to create UserAttribute to handle region
	 * dealer collection.
	 * 
	 * @param user
	 *            User for which the user's region assignment is to be
	 *            concatenated.
	 * @param person
	 *            LDAPPerson holding the region code.
	 */

	private void setupRegionDealerCollectionUserAttribute(User user,
			LDAPPerson person) throws Exception {

		String locationCode = null;
		String regionCode = null;
		String countryCode = null;
		String dealerCollectionKey = null;
		UserAttribute regionAttribute = null;
		Region commonFrameWorkRegion = null;
		DealerCollection vajDealerCollection = null;
		EMDCSSearchableList emDCSSearchableList = null;

		// Extract the country and region codes.
		locationCode = person.getLoctnCd();
		regionCode = person.getRgnCd();
		countryCode = person.getCountryCd();

		// Locate region code if it's not directly in LDAP Person.
		if (regionCode == null || "".equals(regionCode.trim())) {
			regionCode = null;

			// A null or one-character locationCode leaves the region unknown.
			if (locationCode != null && locationCode.length() > 1) {
				regionCode = locationCode.substring(0, 2);

			}
		}

		if (regionCode != null) {
			// Key format is "REGION," plus the region, for example "REGION,AB".
			dealerCollectionKey = "REGION" + "," + regionCode;

			emDCSSearchableList = DealerCollectionFacade
					.getActiveDealersInRegion(regionCode);

			vajDealerCollection = new DealerCollection();
			vajDealerCollection.dealerCodes = new Vector<>();
			// Populate dealer codes in region dealer collection.
			for (int i = 0; i < emDCSSearchableList.size(); i++) {
				com.galterex.common.model.dealer.Dealer dealer = (com.galterex.common.model.dealer.Dealer) emDCSSearchableList
						.get(i);
				// No district filter: every active dealer in the region is included.
				vajDealerCollection.addDealerCode(dealer.getCode());
			}

			if (vajDealerCollection != null) {
				Collections.sort(vajDealerCollection.dealerCodes);
				regionAttribute = new UserAttributeImpl();
				((UserAttributeImpl) regionAttribute).setId(DEALERCOLLECTION);
				regionAttribute.setAttributeClassKey(dealerCollectionKey);
				regionAttribute.setAttributeClassName(DealerCollection.class.getName());
				regionAttribute.setAttributeObject(vajDealerCollection);

				user.getAttribute().put(DEALERCOLLECTION, regionAttribute);
			}
		} else {
			throw new NullPointerException("Region Code is Not found in LDAP Person Object");
		}
	}

	/**
	 * This is an helper method used to create UserAttribute to handle corporate
	 * dealer collection.
	 * 
	 * @param user
	 *            User for which the user's region assignment is to be
	 *            concatenated.
	 * @param person
	 *            LDAPPerson of the corporate user.
	 */

	private void setupCorporateDealerCollectionUserAttribute(User user,
			LDAPPerson person) throws Exception {

		UserAttribute dealerCollectionAttribute = null;
		String dealerCollectionKey = null;
		Country country = null;
		DealerCollection vajDealerCollection = null;
		DealerCollection vajTempDealerCollection = null;
		Region commonFrameWorkRegion = null;
		EMDCSSearchableList emDCSSearchableList = null;
		
		dealerCollectionAttribute = new UserAttributeImpl();

		// The key comes from fromCountryCode, for example "US" gives "REGION,REGIONS_US".
		dealerCollectionKey = getCorpDlrCollectionKey();

		/**
		 * We now create the collection of the active dealers in the user's
		 * country.
		 **/

		emDCSSearchableList = DealerCollectionFacade.getDealersInCountry(getFromCountryCode());

		// This country lookup is filtered by isActive below. The region lookups ask for active
		// dealers directly.
		vajDealerCollection = new DealerCollection();
		vajDealerCollection.dealerCodes = new Vector<>();
		for (int i = 0; i < emDCSSearchableList.size(); i++) {
			com.galterex.common.model.dealer.Dealer dealer = (com.galterex.common.model.dealer.Dealer) emDCSSearchableList.get(i);
			if (dealer.isActive())
				vajDealerCollection.addDealerCode(dealer.getCode());
		}

		if (vajDealerCollection != null) {
			Collections.sort(vajDealerCollection.dealerCodes);
			((UserAttributeImpl) dealerCollectionAttribute).setId(DEALERCOLLECTION);
			dealerCollectionAttribute.setAttributeClassKey(dealerCollectionKey);
			dealerCollectionAttribute.setAttributeClassName(DealerCollection.class.getName());
			dealerCollectionAttribute.setAttributeObject(vajDealerCollection);

			user.getAttribute().put(DEALERCOLLECTION, dealerCollectionAttribute);
		}
	}

	/**
	 * Any code other than "MX" falls back to REGIONS_US, so "CA" gives "REGION,REGIONS_US". A null
	 * fromCountryCode throws NullPointerException.
	 */
	private String getCorpDlrCollectionKey() throws Exception {
		// Determine the attribute key (dealer collection tag)
		String propKey = REGIONS_US;
		if (fromCountryCode.equals("US"))
			propKey = REGIONS_US;
		else if (fromCountryCode.equals("MX"))
			propKey = REGIONS_MX;

		try {
			// Make the attribute key (dealer collection tag)
			return "REGION" + "," + propKey;

		} catch (Exception e) {
			throw e;
		}
	}

	/*
	 * this is an helper method used to create UserAttribute to hold ldap user
	 * information
	 * 
	 * @param person LDAPPerson to store.
	 * 
	 * @param user User object use by the whole EMDCSUser instance.
	 */
	private void setupLDAPPersonUserAttribute(LDAPPerson person,
			User user) {
		UserAttribute ldapPersonAttribute = null;
		ldapPersonAttribute = new UserAttributeImpl();

		((UserAttributeImpl) ldapPersonAttribute).setId(LDAP_PERSON);
		// Keyed by userid so the stored entry matches the User's id.
		ldapPersonAttribute.setAttributeClassKey(person.getUserid());
		ldapPersonAttribute.setAttributeClassName(LDAPPerson.class.getName());
		ldapPersonAttribute.setAttributeObject(person);
		user.getAttribute().put(LDAP_PERSON, ldapPersonAttribute);
	}

	/**
	 * This method executes the RetrieveUserCommand. It finds the entry by using
	 * the userid passed to the command and then creates the User object.
	 */
	public void execute() {

		LDAPServiceImpl ldapserviceImpl = null;

		try {

			// Cleared first so a failed run never reports the success of an earlier run.
			setSuccessful(false);
			ldapserviceImpl = new LDAPServiceImpl();

			com.galterex.common.ldap.domain.LDAPPerson aPerson = ldapserviceImpl
					.findActiveUserByUserId(getUserid());

			// Stored before createUserObject so the converted entry stays available if building
			// fails.
			vajLDAPPerson = convertLDAPPersonToVAJLDAPPerson(aPerson);
			createUserObject(vajLDAPPerson);
			setSuccessful(true);

		} catch (Exception e) {
			// Every exception is logged and swallowed, so callers must check isSuccessful()
			// instead of catching.
			log.info("Caught Exception at execute in retriveLDAP" + e);
		}
	}

	/**
	 * @return Returns the fromCountryCode.
	 */
	public String getFromCountryCode() {
		return fromCountryCode;
	}

	/**
	 * @param fromCountryCode
	 *            The fromCountryCode to set.
	 */
	public void setFromCountryCode(String fromCountryCode) {
		this.fromCountryCode = fromCountryCode;
	}

	/**
	 * @return Returns the vajLDAPPerson.
	 */
	public LDAPPerson getVajLDAPPerson() {
		return vajLDAPPerson;
	}

	/**
	 * @param vajLDAPPerson
	 *            The vajLDAPPerson to set.
	 */
	public void setVajLDAPPerson(LDAPPerson vajLDAPPerson) {
		this.vajLDAPPerson = vajLDAPPerson;
	}

}
