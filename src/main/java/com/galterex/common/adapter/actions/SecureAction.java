package com.galterex.common.adapter.actions;

import com.galterex.common.adapter.command.RetrieveLDAPUserCommand;
import com.galterex.common.adapter.command.RetrieveUserCommand;
import com.galterex.common.adapter.model.User;
import com.galterex.common.application.actions.ContextFactory;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.ldap.domain.LDAPPerson;
import com.galterex.common.log.EMDCSLogger;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Requires that the user be logged in, thus providing a secure transition for
 * the CommonSession. This is useful when security priviledges change, or if the
 * session times out.
 */
public abstract class SecureAction implements Action {

    private static final String HTTP_IV_USER = "iv-user";
    private static final String DEBUG = "DEBUG";

    public static final String LDAP_PERSON = "LDAP_PERSON";

    private static Logger log = EMDCSLogger.getLogger(SecureAction.class);

    /**
     * Retrieves the starting action for this application. This starting action
     * is used when this action needs to bypass the proceed method, and set the
     * next action to the starting action.
     *
     * @return
     */
    public abstract Action getStartingAction();

    /**
     * Proceeds as if the user is logged in, according to priviledges.
     *
     * @param request
     * @throws ActionException
     */
    public abstract void proceed(HttpServletRequest request) throws ActionException;

    /**
     * This method is called when a session is not established for the current
     * user. This method is responsible for validating that the user has a valid
     * token and establishing the session on behalf of the user. If this method
     * is not able to establish the session, then session.isLoggedOn() will
     * return false.
     *
     * @param req
     * @throws ActionException
     */
    public void establishSessionUser(HttpServletRequest req) throws ActionException {
        LDAPPerson personObject = null;
        UserSession userSession = new UserSession(req);
        String fromCountryCode = "";
        try {

            UserContext context = ContextFactory.getInstance().createUserContext(req);
            String incomingUserIdCredential = context.getUserId();

            if (incomingUserIdCredential == null) {
                incomingUserIdCredential = getUserIdFromUserSession(userSession);
            }

            fromCountryCode = getUrlFromCountryCode(userSession);
            if (incomingUserIdCredential != null && (incomingUserIdCredential.length() > 0)) {
                User userObj = null;
                context.getUser();
                RetrieveUserCommand command = new RetrieveLDAPUserCommand();
                ((RetrieveLDAPUserCommand) command).setFromCountryCode(context.getUserLocale().getCountry());

                command.setUserid(incomingUserIdCredential);
                command.execute();
                UserSession session = new UserSession(req);

                if (command.isSuccessful()) {
                    //  Set the user
                    userObj = command.getUser();

                    if (!updateUser(session.getUser(), userObj)) {
                        session.setUser(userObj);
                    }

                    String userLanguageCode = userObj.getLanguageCd();
                    session.setLoggedOn();
                    session.setExternalUserid(incomingUserIdCredential);
                }
                else {
                    log.error(Calendar.getInstance().getTime().toString() + " ERROR encountered retrieving credentials for Userid " + context.getUserId());
                    throw new ActionException("ERROR encountered retrieving credentials for Userid ");
                }
            }
        }
        catch (Exception e) {
            throw new ActionException(e.getMessage());
        }

    }

    /**
     *
     * @param userFromSession
     * @param newUserObject
     * @return true if userObjects are being updated rather that replaced.
     */
    private boolean updateUser(User userFromSession, User newUserObject) {

        if ((userFromSession == null) || (newUserObject == null)) {
            return false;
        }
        else {
            if (userFromSession.getUserID().equals(newUserObject.getUserID())) {
                return false;
            }
        }

        return false;
    }

    private String getUrlFromCountryCode(UserSession session) {
        String countryUrl = "";

        countryUrl = session.getCntryCd();

        return countryUrl;

    }

    private String getUserIdFromUserSession(UserSession session) {
        String userid = null;
        User user = session.getUser();

        if (user != null) {
            userid = user.getUserID();
        }

        return userid;
    }

    private String getDebugUserId(HttpServletRequest req, String defaultValue) {
        try {
            if (req.getParameter("test_userid_for_debug") == null) {
                return defaultValue;
            }
            else {
                return req.getParameter("test_userid_for_debug");
            }
        }
        catch(Exception e) {
            return null;
        }
    }
    /**
     * Validates that conditions necessary for proceeding are met.
     *
     * @param req the request
     * @throws ActionException if the user is not valid.
     */
    protected static void preProceed(HttpServletRequest req) throws ActionException {
        UserSession userSession = new UserSession(req);
        User aUser = userSession.getUser();

        if (aUser == null) {
            return;
        }

        LDAPPerson aPerson = (LDAPPerson) aUser.getUserAttribute(LDAP_PERSON).getAttributeObject();

        String userCountryCode = aPerson.getCountryCd();
        String userLanguageCode = aPerson.getLanguageCd();

        //  Validate the country code and language code that may currently be set in the
        // header
        validateUserLocale(aPerson, userSession, userCountryCode, userLanguageCode);

        //  Set the defaults if needed
        //  Country Code
        if ((userSession.getCntryCd() == null) || (userSession.getCntryCd().length() == 0)) {
            if (ICommonConstants.COUNTRY_CODE_MEXICO.equals(userCountryCode) || ICommonConstants.COUNTRY_CODE_US.equals(userCountryCode)) {
                userSession.setCntryCd(userCountryCode);
            }
            else {
                log.error("User: " + aPerson.getUserid() + " with country code: " + userCountryCode + " not supported with this version of framework");
                userSession.setCntryCd(ICommonConstants.COUNTRY_CODE_US);
            }
        }

        //  Language Code
        if ((userSession.getLanguageCd() == null) || (userSession.getLanguageCd().length() == 0)) {
            /* This logic has been added so that UI based locale change can be supported
             * by business users .
             * The User has chosen his language Preference in the Preference Page
             */
            String userLangPref = aUser.getLanguageCd();

            if ((userLangPref != null) && (userLangPref.length() > 0)) {
                // Get the high precedence preference from the object
                userSession.setLanguageCd(userLangPref);
            }
            else if ((ICommonConstants.LANGUAGE_CODE_EN.equals(userLanguageCode)) || (ICommonConstants.LANGUAGE_CODE_ES.equals(userLanguageCode))) {
                userSession.setLanguageCd(userLanguageCode);
            }
            else {
                log.error("User: " + aPerson.getUserid() + " with language code: " + userCountryCode + " not supported with this version of framework");
                userSession.setLanguageCd(ICommonConstants.LANGUAGE_CODE_EN);
            }
        }
    }

    /**
     * Retrieves login information and procedes accordingly. If the user is not
     * logged in, then the defaultLoginNormal page is shown.
     *
     * @param req the request
     */
    public void trigger(HttpServletRequest req) throws ActionException {

        CommonSession session = new CommonSession(req);
        session.verify();
        UserContext context = null;
        com.galterex.common.user.model.User newUserObj = null;
        String fromCntryCode = null;
        String prefLanguage = null;
        try {
            context = ContextFactory.getInstance().createUserContext(req);
            newUserObj = context.getUser();
        }
        catch (Exception e) {
            log.error("Exception " + e.getMessage());
        }
        if (newUserObj == null) {
        } else {
            fromCntryCode = context.getUserLocale().getCountry();
            prefLanguage = context.getUserLocale().getLanguage();
        }
        if (fromCntryCode != null) {
            session.setCntryCd(fromCntryCode);
        }
        if (prefLanguage != null) {
            session.setLanguageCd(prefLanguage);
        }

        if ((session.isLoggedOn()) || (context != null && context.isLoggedOn())) {
            // The user is logged in, so proceed.
            establishSessionUser(req);
            proceed(req);
        }
        else {
            // Establish the session for the user based on the token found.
            // Hopefully, the user has just logged in otherwise this will fail.
            establishSessionUser(req);

            if (session.isLoggedOn()) {

                if (getStartingAction() != null) {
                    getStartingAction().trigger(req);
                }
                else {
                    proceed(req);
                }
            }
            else {
                //  WE COULD NOT ESTABLISH THE USER IN THE SESSION
                log.error(Calendar.getInstance().getTime().toString() + " WARNING - PolicyDirector credentials not received; security defaulted to application");
                session.setRequestedAction(getStartingAction());
                session.setNextPage("/defaultLoginNormal.jsp");
            }
        }
    }

    protected static void validateUserLocale(LDAPPerson aPerson, CommonSession session, String userCountryCode, String userLanguageCode) {
        if (userCountryCode == null) {
            return;
        }

        //  A MX user on the US site is switched to the MX site in Spanish
        if ((ICommonConstants.COUNTRY_CODE_US.equals(session.getCntryCd())) && (ICommonConstants.COUNTRY_CODE_MEXICO.equals(userCountryCode))) {
            session.setCntryCd(ICommonConstants.COUNTRY_CODE_MEXICO);
            session.setLanguageCd(ICommonConstants.LANGUAGE_CODE_ES);
            return;
        }
        else if (ICommonConstants.COUNTRY_CODE_US.equals(userCountryCode) && aPerson.isDealerPerson()) { // Dealer users from US restricted for other site
            session.setCntryCd(ICommonConstants.COUNTRY_CODE_US);
            session.setLanguageCd(ICommonConstants.LANGUAGE_CODE_EN);
            return;
        }

        //  Country Code
        if ((session.getCntryCd() == null) || (session.getCntryCd().length() == 0)) {
            if (ICommonConstants.COUNTRY_CODE_MEXICO.equals(userCountryCode) || ICommonConstants.COUNTRY_CODE_US.equals(userCountryCode)) {
                session.setCntryCd(userCountryCode);
            }
            else {
                log.error("User: " + aPerson.getUserid() + " with country code: " + userCountryCode + " not supported with this version of framework");
                session.setCntryCd(ICommonConstants.COUNTRY_CODE_US);
            }
        }

        //  Language Code
        if ((session.getLanguageCd() == null) || (session.getLanguageCd().length() == 0)) {
            if ((ICommonConstants.LANGUAGE_CODE_EN.equals(userLanguageCode)) || (ICommonConstants.LANGUAGE_CODE_ES.equals(userLanguageCode))) {
                session.setLanguageCd(userLanguageCode);
            }
            else {
                log.error("User: " + aPerson.getUserid() + " with language code: " + userLanguageCode + " not supported with this version of framework");
                session.setLanguageCd(ICommonConstants.LANGUAGE_CODE_EN);
            }
        }
    }
}
