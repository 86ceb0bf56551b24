package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.domain.LDAPPerson;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.factory.MNAOUserFactory;
import com.galterex.common.user.model.MNAOUser;
import com.galterex.common.user.model.User;
import com.galterex.common.user.model.UserDomain;
import com.galterex.common.user.model.UserDomainImpl;
import com.galterex.common.util.ApplicationUtil;

import java.util.Locale;

import javax.naming.directory.BasicAttributes;

import org.apache.mazdalog4j.Logger;

/**
 * Singleton factory that builds users from LDAP and attaches the dealer, district, region or
 * country domain that matches the user's type.
 */
public class MNAOUserFactoryImpl implements MNAOUserFactory {

    /**
     * The private constructor keeps the static instance the only one.
     */
    private MNAOUserFactoryImpl() {
    }
    
    private static final String COMMON = "COMMON";

    private static final String REGIONS = "REGIONS";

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

    private static final String[] REGION_TYPES = { "RG", "RD" };

    private static final String[] DISTRICT_TYPES = { "BD", "PD", "SD", "VD",
                    "OD" };

    /**
     * The logger object used for logging entries.
     */
    private static Logger log = CommonFrameWorkEMDCSLogger
                    .getLogger(MNAOUserFactoryImpl.class);

    /**
     * A singleton instance.
     */
    private static MNAOUserFactory instance = new MNAOUserFactoryImpl();

    /**
     * Returns an instance of the MNAUserFactory.
     * 
     * @return The MNAUserFactory.
     */
    public static MNAOUserFactory getInstance() {
        return instance;
    }

    /**
     * Creates a user and populates it from LDAP.
     * 
     * @param userId
     *            The id of the user to look up.
     * @return The populated user.
     * @throws CommandException
     *             The customized exception be thrown if unable to create the
     *             user object
     */
    public User createUser(String userId) throws CommandException {

        log.debug("UserFactory userFactory = ApplicationUtil.getUserFactory()");
        
        UserFactory userFactory = ApplicationUtil.getUserFactory();
        
        // The new user is filled in place through its LDAPPerson view, so MNAOUser must also be an
        // LDAPPerson.
        User mnaoUser = new MNAOUser();

        try {
            
            log.debug("Executing userFactory.populateActiveUser(userId, (LDAPPerson)mnaoUser)");
            
            userFactory.populateActiveUser(userId, (LDAPPerson) mnaoUser);
            
            log.debug("userFactory.populateActiveUser(userId, (LDAPPerson)mnaoUser) executed");
            
        } catch (Exception e) {
          
            // Any exception here, including a failed cast, becomes a CommandException. Only its
            // text is kept in the message.
            log.error("Failed to populate the user information from LDAP. Exception:" + e);
            
            throw new CommandException("Failed to populate the user information from LDAP. Exception:" + e);

        }

        log.debug("return mnaoUser object");
        
        return mnaoUser;
    }

    /**
     * Creates a user from the attributes of its LDAP entry.
     * 
     * @param attrs
     *            The attributes of the user's LDAP entry.
     * @return The populated user.
     * @throws CommandException
     *             if the attributes cannot be read
     */
    public User createUser(BasicAttributes attrs) throws CommandException {
        MNAOUser mnaoUser = new MNAOUser();
        try {
            mnaoUser.populate(attrs);
        } catch (Exception e) {
            log.error("Failed to populate the user information from LDAP attributes. Exception:" + e);
            throw new CommandException("Failed to populate the user information from LDAP attributes. Exception:" + e);
        }
        return mnaoUser;
    }

    /**
     * attachDealerCollection method in UserFactory will attach the dealer
     * collections to the Person based on attributes in LDAP Server. This method
     * deals with the user objects by getting some of the info fro mldap. And
     * the dealer collection is also attached based on some db query.
     * 
     * @param user
     *            com.galterex.common.user.model.User
     * @param locale
     *            Locale
     * @throws CommandException
     *             The custom exception to be thrown.
     */
    public void attachDealerCollection(User user, Locale locale)
                    throws CommandException {
        // A null user is rejected with CommandException before any branch runs.
        checkUserObject(user);

        // The checks run in this order, so a user flagged as more than one type takes the first
        // match. A user with none of the flags falls through to the corporate branch.
        if (user.isDealerPerson()) {
            
            log.info("create the dealer collection for a dealer person");
            user.setDomain(new UserDomainImpl(
                            DealerCollectionFacade
                                            .getADealer(user.getLoctnCd())));
            
            log.debug("mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getADealer(mnaoUser.getLoctnCd()))) executed.");

        } else if (user.isDistrictPerson()) {

            /*
             * If a district level person, we need to get locationCode also and
             * use it
             */
            log.info("create the dealer collection for a district person");
            
            // The district and region codes are both taken from the same location code.
            String districtCode = ApplicationUtil
                            .getDistrictCodeFromLocationCode(user.getLoctnCd());
            
            String regionCode = ApplicationUtil
                            .getRegionCodeFromLocationCode(user.getLoctnCd());
            
            log.debug("Executing mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getADistrict(districtCode,regionCode )))");
            
            user.setDomain(new UserDomainImpl(
                            DealerCollectionFacade.getADistrict(
                                            districtCode, regionCode)));
            
            log.debug("mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getADistrict(districtCode,regionCode ))) executed");
            

        } else if (user.isRegionalPerson()) {

            log.info("create the dealer collection for a region person");
            
            log.debug("Executing mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getARegion(ApplicationUtil.getRegionCodeFromLocationCode(mnaoUser.getLoctnCd()))))");
            
            user
                            .setDomain(new UserDomainImpl(
                                            DealerCollectionFacade
                                                            .getARegion(ApplicationUtil
                                                                            .getRegionCodeFromLocationCode(user
                                                                                            .getLoctnCd()))));

            log.debug("mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getARegion(ApplicationUtil.getRegionCodeFromLocationCode(mnaoUser.getLoctnCd())))) executed.");
            
        } else { /*
                     * Corporate person: all regions of the locale's country.
                     */
            
            log.info("create the dealer collection for a corporate person");
            
            log.debug("Executing mnaoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getRegions(locale.getCountry())))");
            
            // Corporate users need a non-null locale. Their domain is every region of the locale's
            // country.
            user.setDomain(new UserDomainImpl(DealerCollectionFacade
                            .getRegions((locale.getCountry()))));

            log.debug("naoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getRegions(locale.getCountry()))) executed.");
            
        }
    }

    /**
     * reloadUserDomain method in UserFactory will re-attach the dealer
     * collections to the Person based on attributes in LDAP Server. This method
     * deals with the user objects by getting some of the info from ldap. And
     * the dealer collection is also reloaded based on some db query.
     * 
     * @param user
     *            com.galterex.common.user.model.User
     * @param locale
     *            Locale
     * @throws CommandException
     *             The custom exception to be thrown.
     */
    public void reloadUserDomain(User user, Locale locale)
                    throws CommandException {

        log.debug("Entering reloading the user domain...");
        /*
         * Without a user and its domain there is nothing to reload.
         */
        if (user == null || user.getDomain() == null) {

            if (user == null) {
                log.debug("User is null.");

            }
            // The locale is checked here only to log it.
            if (locale == null) {
                log.debug("Locale object is null.");
            }

        } else {

            // Only the corporate branch below needs the locale; dealer, district and regional users
            // may pass null.
            log.debug("Reloading the user domain for user: " + user.getUserid()
                            + ". Locale(Country):" + (locale == null ? null : locale.getCountry()));

            /*
             * Get existed domain and reset domain information after refresh.
             */
            UserDomain domain = user.getDomain();
            // The existing UserDomain is updated in place, so anything already holding it sees the
            // reloaded object. The branch order matches attachDealerCollection.
            if (user.isDealerPerson()) {
                
                log.info("reload the dealer collection for a dealer person");
                
                domain
                                .setDomainObject(DealerCollectionFacade
                                                .getADealer(user.getLoctnCd()));
                
                log.debug("domain.setDomainObject(DealerCollectionFacade.getADealer(mnaoUser.getLoctnCd())) executed.");
            } else if (user.isDistrictPerson()) {
                
                log.info("reload the dealer collection for a district person");
                
                String districtCode = ApplicationUtil
                                .getDistrictCodeFromLocationCode(user
                                                .getLoctnCd());
                String regionCode = ApplicationUtil
                                .getRegionCodeFromLocationCode(user
                                                .getLoctnCd());
                
                log.debug("Executing domain.setDomainObject(DealerCollectionFacade.getADistrict(districtCode,regionCode ))");
                
                domain
                                .setDomainObject(DealerCollectionFacade
                                                .getADistrict(districtCode,
                                                                regionCode));
                
                log.debug("domain.setDomainObject(DealerCollectionFacade.getADistrict(districtCode,regionCode )) executed");
                
            } else if (user.isRegionalPerson()) {
                
                log.info("reload the dealer collection for a region person");
                
                log.debug("Executing domain.setDomainObject(DealerCollectionFacade.getARegion(ApplicationUtil.getRegionCodeFromLocationCode(mnaoUser.getLoctnCd())))");
                
                domain
                                .setDomainObject(DealerCollectionFacade
                                                .getARegion(ApplicationUtil
                                                                .getRegionCodeFromLocationCode(user
                                                                                .getLoctnCd())));
                
                log.debug("domain.setDomainObject(DealerCollectionFacade.getARegion(ApplicationUtil.getRegionCodeFromLocationCode(mnaoUser.getLoctnCd()))) executed.");
                
            } else {
                /**
                 * Corporate user need to get based on locale
                 * */
                
                log.info("create the dealer collection for a corporate person");
                
                log.debug("Executing domain.setDomainObject(DealerCollectionFacade.getRegions(locale.getCountry()))");
                
                // As in attachDealerCollection, the corporate domain comes from the locale's
                // country.
                domain.setDomainObject(DealerCollectionFacade
                                .getRegions((locale.getCountry())));
                
                log.debug("naoUser.setDomain(new UserDomainImpl(DealerCollectionFacade.getRegions(locale.getCountry()))) executed.");
                
            }
        }

    }

    /**
     * A null user throws CommandException; any other user is accepted as it is.
     */
    protected void checkUserObject(User user) throws CommandException {
            
        if (user == null) {
            
            log.error("User object passed to attachDealerCollection is null");
            
            throw new CommandException("User object passed is null");
        }
    }

}
