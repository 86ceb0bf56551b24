/*
 * Builds and keeps the per-session UserContext that the web tier uses, and offers LDAP lookups of
 * people related to a user. createUserContext drives the main path: it reuses or creates the
 * context held in the session; if nobody is logged on, it binds a user from a serialized file and
 * then from the iv-user header. It then processes the locale, attaches the dealer collection,
 * optionally writes the user to disk, fires a locale-change event and reads groups from the
 * iv-groups header. The serialized file path comes from the COMMON system property
 * USER_OJBECT_SER_FILE_PATH, and a request attribute asks for serialization. The LDAP helpers pass
 * anonymous callbacks to LDAPServiceImpl and carry results out through one-element arrays or a
 * shared buffer.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.actions.helpers.UrlLauncher;
import com.galterex.common.application.util.EmazdaBeanUtil;
import com.galterex.common.application.util.EmdcsStringUtil;
import com.galterex.common.command.CommandException;
import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.command.ILDAPFieldNameConstant;
import com.galterex.common.ldap.command.IPersonAttrProcessor;
import com.galterex.common.ldap.command.LDAPServiceImpl;
import com.galterex.common.ldap.dao.UserFactoryImpl;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.factory.MNAOUserFactory;
import com.galterex.common.model.factory.implementation.MNAOUserFactoryImpl;
import com.galterex.common.user.model.User;
import com.galterex.common.util.ApplicationUtil;
import com.galterex.common.util.LDAPCommonQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 *  This class is the singleton Factory to create appropriate Context objects
 *  that are popular for the u/i layer. It provides common method for creating a
 *  default, single or list of Contexts.
 */
public class ContextFactory implements UserContextFactoryInterf, ILDAPFieldNameConstant {
    private static Logger log = EMDCSLogger.getLogger(ContextFactory.class);
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ContextFactory instance = new ContextFactory();
    /**
     * Request attribute name; when a request carries any value under it, the current user is
     * written to the serialized file and the attribute is removed.
     */
    public static String USER_OJBECT_SER_FLAG = "SER_USER_OJBECT";
    /**
     * Key, under the COMMON property group, whose value is the file path used to write, read and
     * delete the serialized user.
     */
    public static String USER_OJBECT_SER_FILE_NAME_KEY = "USER_OJBECT_SER_FILE_PATH";

    public static ContextFactory getInstance() {
        return instance;
    }

    /**
     * Always builds a fresh, empty context and stores it under the session key, replacing any
     * context already there.
     */
    public UserContext createDefaultUserContext(HttpServletRequest request)
            throws UserContextException {
        try {
            UserContext currentUserContext = new UserContext();
            HttpSession session = request.getSession();
            // now populate the session with the $_EMDCS_USER_CONTEXT_$ attribute
            // which is
            // of UserContext class for convenient usage.
            log.debug("Putting Default usercontext in session now");
            // Later calls to createUserContext in the same session find this same object under
            // this key, so changes made to it persist across requests.
            session.setAttribute("$_EMDCS_USER_CONTEXT_$", currentUserContext);
            currentUserContext.setUserContextFactory(this);

            return currentUserContext;
        } catch (Exception e) {
            log.error("Exception attempting to create the default user context. Exception detail:" +  e);
            // Any failure, such as a session that cannot be created, surfaces only as a
            // UserContextException carrying the original exception's text.
            throw new UserContextException(e.toString());
        }
    }

    public AllRegionsContext createAllRegionsUserContext(UserContext context) {
        return new AllRegionsContext(context);
    }

    /**
     *  Method createUserContext.
     *
     *@param  request                       the current HTTP request
     *@return UserContext
     *@exception  UserContextException
     */
    public UserContext createUserContext(HttpServletRequest request)
            throws UserContextException {
        HttpSession session = request.getSession();
        log.debug("SESSION ID IS " + session.getId());
        UserContext currentUserContext =
                (UserContext) session.getAttribute("$_EMDCS_USER_CONTEXT_$");
        log.debug("Fetching currentUserContext from session, value is " +
                currentUserContext);

        //try to create a new one if not currently available
        if (currentUserContext == null) {
            log.debug("Will create default user context now..... ");
            // This call sits outside the try, so its UserContextException reaches the caller as is
            // rather than being wrapped again.
            currentUserContext = createDefaultUserContext(request);
        }

        try {
            if (!currentUserContext.isLoggedOn()) {
                
                // bind the user object from serialization if exists
                log.debug("Attempt to bind the context with serialized object if detected");
                // The header step runs after this one, so a user from the iv-user header replaces
                // a user read from the serialized file; the serialized groups stay set either way.
                currentUserContext = bindUserObjectFromSerialized(currentUserContext);
                
                // bind user object from header
                log.debug("Attempt to bind the context with user info in the header");
                currentUserContext =  bindUserObjectFromHeader(request,currentUserContext);
                
                // validate user object binding
                currentUserContext = validateLoggedOnStatus(currentUserContext);
            } else {
                // An already logged-on context refreshes its user id from the bound user; if no
                // user is bound, the NullPointerException is wrapped by the catch below.
                currentUserContext.setUserId(
                    currentUserContext.getUser().getUserid());
            }
            
            // process the user's locale from user
            log.debug("Attempt to process user's locale information");
            currentUserContext = processUserLocaleInfo(request,currentUserContext);
            
            log.debug("Attempt to bind the domain object to the context");
            currentUserContext = bindDomainObjectsToContext(currentUserContext);
            
            log.debug("Attempt to serialize the object to stream if request is detected");
            currentUserContext = serializeUserObject(request,currentUserContext);
             
            log.debug("Attempt to detect and process locale changes");
            // if user decides to make locale changes, this will be taken care of
            // by the detectAndProcessLocaleChanges().
            currentUserContext = detectAndProcessLocaleChanges(currentUserContext);
            
            // setup the WSL groups if the servlet is not enabled.
            if (!UserContext.wslGroupServletEnabled()) {
                // Groups come from the iv-groups header only when the group servlet is not
                // enabled; otherwise this method leaves the groups as they are.
                setupWSLGroups(request,currentUserContext);
            }
            
            return currentUserContext;
        } catch (Exception e) {
            
            log.error("Exception encountered in createUserContext. Exception:" + e);
            throw new UserContextException(e.toString());
        }
    }
    
    /**
     * The logged-on flag is true exactly when a user was bound, so with no serialized file and no
     * usable iv-user header the context stays logged off.
     */
    private UserContext validateLoggedOnStatus(UserContext inContext) throws Exception {
        inContext.setLoggedOn(inContext.getUser()!=null);
        return inContext;
    }
    
    /**
     * Checks only that the header is present, so a blank value such as " " gives true here, while
     * bindUserObjectFromHeader would bind no user for it.
     */
    public static boolean isUserInfoAvailable(HttpServletRequest request) {
        if (request.getHeader("iv-user") != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * When the locale changed, the user's domain is reloaded for the new locale if one exists,
     * then exactly one event flag is set; a country change takes precedence over a plain locale
     * change.
     */
    private UserContext detectAndProcessLocaleChanges(UserContext inContext) throws Exception {
        // if user decides to make locale changes, this will be taken care of
        // by the detectAndProcessLocaleChanges().
        if (inContext.isLocaleChanged()) {
            MNAOUserFactory userFactory = ApplicationUtil.getMNAOUserFactory();
            if (inContext.hasDomainObject())
                userFactory.reloadUserDomain(inContext.getUser(),inContext.getUserLocale());

            // notify the context that the locale has changed.
            ContextChangeEvent event = new ContextChangeEvent();
            if (inContext.isLocaleCountryChanged())
                event.setLocaleCntryCdChanged(true);
            else
                event.setLocaleChanged(true);
            inContext.contextChangeNotification(event);
        }
        return inContext;
    }
    
    /**
     * Writes only when the flag is on the request and a user is bound; if no user is bound, the
     * flag stays on the request and is checked again on the next call that sees this request.
     */
    private UserContext serializeUserObject(HttpServletRequest request,UserContext inContext)
            throws Exception {
        // serialized user object if requested
        if (request.getAttribute(USER_OJBECT_SER_FLAG) != null) {
            if (inContext.getUser() != null) {
                serializeCurrentUser(inContext);
                request.removeAttribute(USER_OJBECT_SER_FLAG);
            }
        }
        return inContext;
    }
    
    /**
     * The dealer collection is attached only when the user has no domain yet, so an existing
     * domain is not rebuilt here; after a locale change it is refreshed by
     * detectAndProcessLocaleChanges instead.
     */
    private UserContext bindDomainObjectsToContext(UserContext inContext)
        throws Exception{
        // attach the dealer collection to the user object when its domain
        // object has not been built yet.
        
        User userObject = inContext.getUser();
        if (userObject!=null) {
            if (userObject.getDomain() == null) {
                log.debug("The user's domain object is not defined. Build one and attach to the user object");
                MNAOUserFactory userFactory = ApplicationUtil.getMNAOUserFactory(); 
                // execute the method attach dealer collection to the user object.
                log.debug("Attach the dealer collection to the User object");
                userFactory.attachDealerCollection(userObject,inContext.getUserLocale());
            }
        }
        return inContext;
    }
    
    /**
     * Reads the serialized file only if it exists; content that is not a SerializedUser, or a read
     * that returns null, leaves the context unchanged.
     */
    private UserContext bindUserObjectFromSerialized(UserContext inContext)
            throws Exception {
        if (serializedUserObjectExist()) {
            User userObject = null;
            Object serObject=getUserObjectFromSerialize();
            if (serObject != null && serObject instanceof SerializedUser) {
                    log.debug("Create the User object from serialized");
                    SerializedUser serUser = (SerializedUser) serObject;
                    userObject = serUser.getUser();
                    log.debug("Serialized wsl groups: " + serUser.getWslGroups());
                    // The groups are copied even when the serialized wrapper holds no user, in
                    // which case the user itself is not replaced.
                    inContext.setApplicationGroupsName(serUser.getWslGroups());
            }
            //set the user object so that everything is synced
            if (userObject!=null) {
                inContext.setUser(userObject);
            }
        }
        return inContext;
    }
    
    /**
     * A null or blank iv-user header leaves the context untouched; otherwise the trimmed id, for
     * example " jdoe " becoming "jdoe", is passed to the user factory.
     */
    private UserContext bindUserObjectFromHeader(HttpServletRequest request,UserContext inContext)
            throws Exception {
        // take care of retrieving the userid from the iv-user header
        String userId = request.getHeader("iv-user");
        log.debug(">>>>Logged user id: " +  userId);
        // Eliminate inconsistent null user id object.
        if (!EmdcsStringUtil.isStringNullOrBlank(userId)) {
            userId = (userId!=null)?userId.trim():null;
            // Obtain the user factory from ApplicationUtil
            MNAOUserFactory userFactory = ApplicationUtil.getMNAOUserFactory(); 
            log.debug("Create the user's object for "+  userId);
            User loggedOnUser = userFactory.createUser(userId);
            inContext.setUser(loggedOnUser);
        }
        return inContext;
    }
    
    
    /**
     * Runs only for logged-on contexts, and any failure is logged and swallowed, so a locale
     * problem never stops context creation.
     */
    private UserContext processUserLocaleInfo(HttpServletRequest request,UserContext inContext)
        throws Exception {
        try {
            if (inContext.isLoggedOn()) {
                // preserver the old locale information before the user get a change to change it.
                inContext.preserverOldLocale();
                log.debug("Process user's request locale");
                LocaleProcessingHelper.getInstance().processUserLocale(request, inContext);
            }
        } catch (Exception e) {
            log.error("Exception encountered in processUserLocale information. " + e);
        }
        return inContext;
    }
    
    /**
     * Calls the servlet URL from APPLICATION_URLS with CMD=fetchGroups and the user id, passing
     * 6000L as the third argument. All carriage returns and line feeds are removed from the reply,
     * so "g1,g2\r\n" becomes "g1,g2". Failures are logged and rethrown unchanged.
     */
    public String getWSLGroupsViaRemoteServlet(String userId) throws Exception{
        String wslGroups = null;
        try {
            log.debug("Setup the wsl group using information by calling WSL web servlet...");
            String url = ApplicationUtil.getSystemProperty("APPLICATION_URLS", "WSL_GROUP_QUERY_SERVLET_URL");
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("CMD","fetchGroups");
            paramMap.put("USER_ID",userId);
            UrlLauncher urlLauncher = new UrlLauncher();
            wslGroups = urlLauncher.callURL(url,paramMap,6000L);
            if (wslGroups!=null)
                wslGroups = wslGroups.replaceAll("[\n\r]","");
            log.debug(">>>The groups returned from the web servlet:" + wslGroups);
            return wslGroups;
        } catch (Exception e) {
            log.error("Attempt to retrieve the groups via web service for user: " + userId + " failed." + e);
            throw e;
        } 
    }
    
    /**
     * Returns null for any user id, because wslGroups is never assigned before the return.
     */
    public String getWSLGroupsViaRemoteService(String userId) throws Exception {
        String wslGroups = null;
        try {
            log.debug("Setup the wsl group using information by calling WSL web service...");
            // no web service lookup is performed; the groups stay null.
            log.debug(">>>The groups returned from the web service:" + wslGroups);
            return wslGroups;
        } catch (Exception e) {
            log.error("Attempt to retrieve the groups via web service for user: " + userId + " failed." + e);
            throw e;
        }
    }
     
    /**
     * Only a logged-on context gets groups; a missing iv-groups header keeps any groups already
     * set, such as those read from the serialized file.
     */
    private void setupWSLGroups(HttpServletRequest request, UserContext currentUserContext) throws Exception {
        if (currentUserContext.isLoggedOn()) {
            log.debug("Setup the wsl group using information from the header...");
            String wslGroups = request.getHeader("iv-groups");            
            if (wslGroups!=null) {
                log.debug("Setup the wsl group into the context");
                currentUserContext.setApplicationGroupsName(wslGroups);
            }
        }
    }
    
    /**
     * A null on either side counts as a change; otherwise only the country parts are compared, so
     * en_US to es_US gives false while en_US to en_CA gives true.
     */
    protected static boolean isLocaleCountryChanged(Locale prevLocale,Locale currentLocale) {
        // check current locale against default locale
        if ((currentLocale == null) || (prevLocale == null)) {
            return true;
        } else {
            return  (!currentLocale.getCountry().equals(prevLocale.getCountry()));
        }
    }

    /**
     * True only when the current locale is non-null and differs from the previous one: null to
     * fr_CA gives true, but en_US to null gives false, unlike isLocaleCountryChanged.
     */
    protected static boolean isLocaleChanged(Locale prevLocale,Locale currentLocale) {
        boolean cond1 = (prevLocale == null && currentLocale != null);
        boolean cond2 = (currentLocale != null)?(!currentLocale.equals(prevLocale)):false;
        if (cond1 || cond2) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Wraps the user together with the context's group names in a SerializedUserImpl, the form
     * bindUserObjectFromSerialized reads back; nothing is written when no user is bound.
     */
    public void serializeCurrentUser(UserContext currentUserContext) {

        User loggedOnUser = currentUserContext.getUser();

        if (loggedOnUser != null) {
            // create the serialized object
            SerializedUser serUser = new SerializedUserImpl();
            serUser.setUser(loggedOnUser);
            // attempt to setup the WSL Groups into the object also
            serUser.setWSLGroups(currentUserContext.getApplicationGroupsName());
            serUser.setUser(loggedOnUser);
            serializeUserObject(serUser);
        }
    }

    /**
     *  Method setupUserContext. This method is to allow the creation of context
     *  from the caller.
     *
     *@param  request
     *@param  aUser
     *@param  currentUserContext
     *@return the user stored in the context
     *@exception  UserContextException
     */
    protected User setupUserContext(HttpServletRequest request,
            User aUser,
            UserContext currentUserContext)
            throws UserContextException {
        User loggedOnUser = aUser;
        try {
            // retrieve the domain user factory from the ApplicationUtil
            log.debug("Retrieve the MNAOUserFactory");
            MNAOUserFactory userFactory = ApplicationUtil.getMNAOUserFactory();

            // create the user object if none was provided
            if (loggedOnUser==null) {
                log.debug("Invoke MNAOUserFactory to create the User object");
                loggedOnUser =
                        userFactory.createUser(currentUserContext.getUserId());
            }
            // serialized user object if requested
            if (request.getAttribute(USER_OJBECT_SER_FLAG) != null) {
                // The bare User is written here, not a SerializedUser wrapper, and the request
                // flag is removed right after.
                serializeUserObject(loggedOnUser);
                request.removeAttribute(USER_OJBECT_SER_FLAG);
            }
            // store the logged on user in the context equiped with MNAO
            // user context.
            
            currentUserContext.setUser(loggedOnUser);
            log.debug("Attache the dealer collection to the User object");
            userFactory.attachDealerCollection(currentUserContext.getUser(),
                    currentUserContext.getUserLocale());
            
        } catch (CommandException e) {
            log.error("Exception encountered in createUserContext:" + e);
            throw new UserContextException("Unable to create the user context+"
                    + e);
        }
        return loggedOnUser;
    }
    
    /**
     * A failure to look up the path or check the file is logged and reported as false, the same as
     * an absent file.
     */
    boolean serializedUserObjectExist() {
        try {
            String path = ApplicationUtil.getSystemProperty("COMMON",USER_OJBECT_SER_FILE_NAME_KEY);
            File testFile = new File(path);
            return testFile.exists();
        } catch (Exception e) {
            log.error("serializedUserObjectExist:Exception encountered:" + e);
        }
      return false;
    }
    
    /**
     * Checks for the file again before reading, because it can be removed by
     * removeSerializedUserObject; a missing file or a failed read gives null.
     */
    Object getUserObjectFromSerialize() {
        Object userObject = null;
        try {
            String path = ApplicationUtil.getSystemProperty("COMMON",USER_OJBECT_SER_FILE_NAME_KEY);
            File testFile = new File(path);
            if (testFile.exists()) {
                userObject = EmazdaBeanUtil.getObjectFromImageFile(path);
            }
        } catch (Exception e) {
            log.error("Unable to serialize the user object. Exception: " + e);
        }
        return userObject;
    }
    
    /**
     * Errors are logged, not thrown, so callers cannot tell whether the file was written.
     */
    protected void serializeUserObject(Object loggedOnUser) {
        try {
            String path = ApplicationUtil.getSystemProperty("COMMON",USER_OJBECT_SER_FILE_NAME_KEY);
            EmazdaBeanUtil.serializeStateObject(loggedOnUser, path);
        } catch (Exception e) {
            log.error("Unable to serialize the user object. Exception: " + e);
        }
    }
    
    protected void serializeUserObject(User loggedOnUser) {
        try {
            // The cast selects the Object overload; without it this call would resolve to this
            // same method and recurse.
            serializeUserObject((Object) loggedOnUser);
        } catch (Exception e) {
            log.error("Unable to serialize the user object. Exception: " + e);
        }
    }
    

    /**
     * After deletion serializedUserObjectExist reports false, so later logged-off requests no
     * longer bind a user from the file.
     */
    public void removeSerializedUserObject() {
        String path = ApplicationUtil.getSystemProperty("COMMON",USER_OJBECT_SER_FILE_NAME_KEY);
        File serializedFile  = new File(path);
        if (serializedFile.exists()) {
            serializedFile.delete();
        }
    }

    /*
     * This method create a request context from an HTTP servlet request.
     */
    public RequestContext createRequestContext(HttpServletRequest request) {
        return new RequestContext(request);
    }
    
    
    /**
     * The anonymous callback cannot assign to local variables, so one-element arrays carry the
     * built user and any exception back out. Any of three failures gives a UserContextException:
     * the query failing, building the user failing, or no entry matching. The no-match message
     * names the reporting person even when called from createUserContextForUserId.
     */
    User buildMNAOUser(UserFactory.ILDAPQueryBuilder queryBuilder)
        throws UserContextException{
        final User [] user = new User[1];
        final Exception[] exc = new Exception[1];
        try {
            LDAPServiceImpl.getInstance().executeQuery(queryBuilder.toString(),new IPersonAttrProcessor() {
                public void process(BasicAttributes attrs) {
                   
                    try {
                        // Each call overwrites user[0], and nextAction answers STOP, where
                        // getUserByQuery answers CONTINUE to collect every entry.
                        user[0] = MNAOUserFactoryImpl.getInstance().createUser(attrs);
                    } catch (Exception e) {
                        exc[0] = e;
                    }
                }
                public int nextAction() {
                    return STOP;
                }
            });
        } catch (Exception e) {
            throw new UserContextException(e.toString());
        }
        // The callback cannot throw a checked exception, so a failure it recorded is rethrown here
        // after the query returns.
        if (exc[0] != null)
            throw new UserContextException(exc[0].toString());
      
        if (user[0] == null)
            throw new UserContextException("Unable to retrieve the reporting person for the current logged user.");
        
        return user[0];
    }


    /**
     * Matches active people whose type1cd, type2cd or type3cd is RG or RD, limited by country and
     * region; a null or empty code becomes "*".
     */
    public String[] getRegionalPersonEmails(String regionCode,String countryCode)
        throws UserContextException{
        final StringBuffer emailStr = new StringBuffer();
        final Exception[] exc = new Exception[1];
        try {
            LDAPServiceImpl ldapInf = LDAPServiceImpl.getInstance();
            UserFactory.ILDAPQueryBuilder queryBuilder =ldapInf.getQueryBuilder();
            queryBuilder.init("(|" + "(|(type1cd=RG)(type1cd=RD))" +
                    "(|" +"(|(type2cd=RG)(type2cd=RD))" + "(|(type3cd=RG)(type3cd=RD))" +")" +")")
                    .andOp("(prsnstatuscd=A)")
                    .andOp("cntrycd",(countryCode!=null && countryCode.length() > 0)?countryCode:"*")
                    .andOp("rgncd",(regionCode!=null && regionCode.length() > 0)?regionCode:"*");
            log.debug(">>>Email query: " + queryBuilder.toString());
            LDAPServiceImpl.getInstance().executeQuery(queryBuilder.toString(),new IPersonAttrProcessor() {
                public void process(BasicAttributes attrs) {
                    try {
                        String email = UserFactoryImpl.getFieldValue(attrs,"mail");
                        if (email!=null && email.length() > 0) {
                            // Separators are added only between non-empty addresses, so two mail
                            // values A and B give "A;B", which the final split turns back into two
                            // elements.
                            if (emailStr.length() > 0)
                                emailStr.append(";");
                            
                            emailStr.append(email);
                        }
                    } catch (Exception e) {
                        exc[0] = e;
                    }
                }
                public int nextAction() {
                    return 2001;
                }
            });
        } catch (Exception e) {
            throw new UserContextException("Unable to retrieve the email addresses of regional persons in region: " + regionCode  + ". Exception :" + e);
        }
        if (exc[0] != null)
            throw new UserContextException(exc[0].toString());
       
        // When no entry has a mail value, the buffer is empty and split returns an array holding
        // one empty string, not an empty array.
        return emailStr.toString().split(";");
    }
    
    /**
     * Looks up the entry whose HR_EMP_ID equals the user's HR report-to id. Any failure, including
     * a context with no user or no match, is rewrapped with the reporting-person message prefix,
     * so a non-null user is returned whenever no exception is thrown.
     */
    public User getReportingToPerson(UserContext userContext)
        throws UserContextException{
            User aUser = null;
            try {
                String reportToId = userContext.getUser().getHrReportToId();
                LDAPServiceImpl ldapInf = LDAPServiceImpl.getInstance();
                UserFactory.ILDAPQueryBuilder queryBuilder =ldapInf.getQueryBuilder();
                queryBuilder.init("HR_EMP_ID", reportToId);
                aUser = buildMNAOUser(queryBuilder);
            } catch (Exception e) {
                throw new UserContextException("Unable to retrieve the reporting person for the current logged user." + e);
            }    
            return aUser;
    }
    
    /**
     * The new context is not stored in the session and gets no factory; it only holds the
     * reporting person when the lookup succeeds.
     */
    UserContext createUserContextForReportingToPerson(UserContext userContext)
        throws UserContextException{
        UserContext reportingToUserContext = new UserContext();
        User aUser = getReportingToPerson(userContext);
        if (aUser!=null) {
            reportingToUserContext.setUser(aUser);
        }
        return  reportingToUserContext;
    }


    /**
     * Looks up a single entry by uid; a UserContextException from buildMNAOUser reaches the caller
     * unchanged.
     */
    UserContext createUserContextForUserId(String userId)
        throws UserContextException{
        UserContext aUserContext = new UserContext();
        UserFactory.ILDAPQueryBuilder queryBuilder =LDAPServiceImpl.getInstance().getQueryBuilder();
        queryBuilder.init("uid", userId);
        User aUser = buildMNAOUser(queryBuilder);
        if (aUser!=null) {
            aUserContext.setUser(aUser);
        }
        return aUserContext;
    }

    /**
     * Uses the location code of the context's user; a context without a user fails with a
     * NullPointerException that is wrapped as UserContextException.
     */
    Iterator getListOfTechnicians(UserContext userContext, String[] matchStatusCodes)
                throws UserContextException {
            try {
                return getListOfTechnicians(userContext.getUser().getLoctnCd(),matchStatusCodes);
            } catch (Exception e ) {
                throw new UserContextException(e.toString());
            }
    }
    
    Iterator getListOfAdvisors(UserContext userContext, final String [] matchStatusCodes)
            throws UserContextException {
        try {
            return getListOfAdvisors(userContext.getUser().getLoctnCd(),matchStatusCodes);
        } catch (Exception e ) {
            throw new UserContextException(e.toString());
        }
    }
    

    /**
     * The editor changes the query in place before it runs, and every matching entry is turned
     * into a User in LDAP result order. A null query is only logged and gives an empty iterator.
     * count is used only to number the debug lines.
     */
    Iterator getUserByQuery(UserFactory.ILDAPQueryBuilder query,IQueryEditor queryEditor)
        throws UserContextException{
        List users = new ArrayList();
        final Exception[] exc = new Exception[1];
        final int[] count = new int[1];
        
        try {
            if (query !=null) {
                if (queryEditor!=null) {
                    log.debug(">>>>getUserByQuery before edit: " + query.toString());
                    queryEditor.editQuery(query);
                }
            
                log.debug(">>>>getUserByQuery: " + query.toString());
                // The anonymous callback needs a final reference, so it gets this alias of users,
                // which holds the same list that is returned.
                final List finalUsers = users;
                LDAPServiceImpl.getInstance().executeQuery(query.toString(),new IPersonAttrProcessor() {
                    public void process(BasicAttributes attrs) {
                        try {
                            log.debug(">>>>Processing user profile: " + ++count[0]);
                            User aUser = MNAOUserFactoryImpl.getInstance().createUser(attrs);
                            finalUsers.add(aUser);
                        } catch (Exception e) {
                            exc[0] = e;
                        }
                    }
                    public int nextAction() {
                        return CONTINUE;
                    }
                });
            } else {
                log.error(">>>>The query expected is null. Please notify Web System Admin.");
            }
        } catch (Exception e) {
            throw new UserContextException(e.toString());
        }
        
        return users.iterator();
    }

    /**
     * Builds a separate builder that ORs one prsnstatuscd term per code and ANDs it onto the
     * query, so codes A and L add (prsnstatuscd=A OR prsnstatuscd=L). A null query is left
     * unchanged, and a null code array fails with a wrapped NullPointerException.
     */
    static void updateQueryForDealerWithStatusCodes(UserFactory.ILDAPQueryBuilder query,String[] matchingStatusCodes)
        throws UserContextException {
        try {
            if (query == null)
                return;
            LDAPServiceImpl ldapInf = LDAPServiceImpl.getInstance();
            UserFactory.ILDAPQueryBuilder queryBuilder =ldapInf.getQueryBuilder();
            for (int index = 0; index < matchingStatusCodes.length; index++) {
                queryBuilder.orOp("prsnstatuscd", matchingStatusCodes[index]);
            }
            query.andOp(queryBuilder);
        } catch (Exception e) {
            throw new UserContextException(e.toString());
        }
    }

    /**
     * Combines the common advisor query with the location code; the status filter is added by the
     * editor inside getUserByQuery just before the query runs. Any exception, including a
     * UserContextException, is wrapped again with the old one's text as its message.
     */
    public Iterator getListOfAdvisors(String locationCode,final String[] matchingStatusCodes)
            throws UserContextException {
        try {
        return getUserByQuery(LDAPCommonQuery.getAdvisor().andOp("loctncd",locationCode), new IQueryEditor() {
            public void editQuery(UserFactory.ILDAPQueryBuilder query) throws UserContextException {
                updateQueryForDealerWithStatusCodes(query, matchingStatusCodes);
            }
        });
        } catch (Exception e ) {
            throw new UserContextException(e.toString());
        }
    }

    /**
     * Same as getListOfAdvisors but starts from the common technician query, so both lists share
     * location and status filtering.
     */
    public Iterator getListOfTechnicians(String locationCode,final String[] matchingStatusCodes)
        throws UserContextException {
        try {
            return getUserByQuery(LDAPCommonQuery.getTechQuery().andOp("loctncd",locationCode), new IQueryEditor() {
                public void editQuery(UserFactory.ILDAPQueryBuilder query) throws UserContextException {
                    updateQueryForDealerWithStatusCodes(query, matchingStatusCodes);
                }
            });
        } catch (Exception e ) {
            throw new UserContextException(e.toString());
        }
    }
}
