/*
 * Holds one logged-on user's session state: the User, the current and previous locale, a cached
 * group string, and observers that are told when the locale's country changes. Group reads go
 * through getUserGroups, which refetches on a timed interval from the remote servlet, through the
 * factory cast to ContextFactory, or else from the stored value or a development-only property. A
 * locale change is tracked by taking a snapshot with preserverOldLocale before setUserLocale, then
 * comparing with isLocaleChanged or isLocaleCountryChanged. The servlet context and device info
 * are transient, and device info is resolved again on demand after the session is restored.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.util.EmdcsStringUtil;
import com.galterex.common.application.wurfl.supports.IUserDeviceInfo;
import com.galterex.common.application.wurfl.supports.MZWurflSuport;
import com.galterex.common.configuration.EmdcsRuntimeEnvironment;
import com.galterex.common.ldap.command.ILDAPFieldNameConstant;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.factory.IWSLGroupsFactory;
import com.galterex.common.user.model.User;
import com.galterex.common.util.ApplicationUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class UserContext implements Serializable, ILDAPFieldNameConstant{


	private boolean loggedOn;
	private String userId;
	private String applicationGroupsName;
	private User user;
	private UserContextFactoryInterf userContextFactory;
	private Locale userLocale;
	private Locale prevLocale;
    private boolean userIdChanged = false;
    private IWSLGroupsFactory wslGroupFactory; 
    /**
     * Time of the last successful servlet fetch. It starts at zero, so the first refresh check
     * always passes. Only the servlet path updates it, so with the servlet disabled every check
     * passes.
     */
    private long lastWSLGroupRefreshedInMillis;
    /**
     * -1 marks that the interval property has not been read yet; after that the field holds
     * milliseconds.
     */
    private long wSLGroupRefreshIntervalInMilis = -1;
    private static long DEFAULT_REFRESH_INTERVAL_IN_MILLIS = 20*60*1000;//20 min
    // an empty array, as a plain Object would keep the context from being serialized
    private Object __lock__     = new Object[0];
    /**
     * Used as a set: each observer is its own key, so adding the same observer twice keeps one
     * entry, judged by its equals and hashCode.
     */
    private Map                     observerMap = Collections.synchronizedMap(new HashMap());
    
	// set again by the servlet on each request, and not written out with the session
	private transient ServletContext servletContext;
    private static Logger log = EMDCSLogger.getLogger(UserContext.class);
    /**
     * Cached for each context by getUserDeviceInfo.
     */
    private transient IUserDeviceInfo deviceInfo = null;
    
    public UserContext() {
	}

    public void addContextChangeObserver(ContextChangeObserver observer){
        observerMap.put(observer, observer);
    }
    
    public void removeContextChangeObserver(ContextChangeObserver observer){
        observerMap.remove(observer);
    }
    
    /**
     * Only a change of the locale's country reaches the observers; other events are ignored.
     */
    public void contextChangeNotification(ContextChangeEvent event){  
        if(event.isLocaleCntryCdChanged()){
            notifyContextChangedObserver();
        }
    }
  
    protected void notifyContextChangedObserver(){
        log.debug("notifyContextChangedObserver");
        Set keySet= observerMap.keySet();
        ContextChangeObserver observer;
        for(Iterator iter=keySet.iterator(); iter.hasNext();){
            observer = (ContextChangeObserver)iter.next();
            observer.onContextChanged();
        }
    }
    
	public UserContextFactoryInterf getUserContextFactory() {
		return userContextFactory;
	}

	public void setUserContextFactory(
		UserContextFactoryInterf userContextFactory) {
		this.userContextFactory = userContextFactory;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Clears only the logon flag, the id and the cached groups; the user, locale, factory and
	 * observers are kept.
	 */
	public void reset(){
		this.loggedOn = false;
		this.userId = null;
		this.applicationGroupsName = null;
	}

	/**
	 * Reads the id from the User, not from the userId field, so this throws until setUser has been
	 * given a user.
	 */
	public String getUserId() {
		if (this.user == null)
			throw new IllegalStateException("The user has not logged on or the logon has failed.");
		return this.user.getUserid();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns true only when the given id is non-null and differs from the stored userId. For
	 * example, with "a" stored, "b" gives true, while "a" or null gives false.
	 */
	public boolean isUserIdTheSame(String userId) {
            if (userId != null && !userId.equals(this.userId)) return true;
            return false;
	}

	public UserContext(String userId) {
		super();
		this.userId = userId;
	}
    
    //whether the groups are fetched directly from the remote service
    private static boolean wslGroupServiceEnabled(){
        return "ENABLED".equals(ApplicationUtil.getSystemProperty("COMMON","WSL_GROUP_SERVICE"));
    }
    
    
    //whether the groups are fetched through the remote servlet
    public static boolean wslGroupServletEnabled(){        
        return "ENABLED".equals(ApplicationUtil.getSystemProperty("COMMON","WSL_GROUP_FROM_SERVLET"));
    }
    
    //test method: use groups from the local property during the testing.
    private static String wslGroupFromLocal(){        
        if(EmdcsRuntimeEnvironment.isDevelopment()){
            return ApplicationUtil.getSystemProperty("COMMON","WSL_GROUP_LOCAL_TEST");
        }
        return null;
    }
    
    /**
     * The interval property is in seconds: a value of 300 becomes 300000 ms, and a missing or
     * non-numeric value falls back to 1200000 ms. It is read on first use and again after each due
     * refresh, so a changed property takes effect at the next refresh.
     */
    protected boolean needsRefreshGroups(){
        boolean shouldRefresh = false;
        if(wSLGroupRefreshIntervalInMilis==-1){
            try{
                wSLGroupRefreshIntervalInMilis = Integer.parseInt(ApplicationUtil.getSystemProperty("COMMON", "WSL_GROUP_REFRESH_INTERVAL"))*1000;
            }catch(Exception e){
                wSLGroupRefreshIntervalInMilis = DEFAULT_REFRESH_INTERVAL_IN_MILLIS;
            }
        }
        // With the last fetch at 1000000 ms, the time now at 1300000 ms and a 300000 ms interval,
        // the difference equals the interval, so a refresh is due.
        shouldRefresh = (System.currentTimeMillis()- lastWSLGroupRefreshedInMillis)  >= wSLGroupRefreshIntervalInMilis;
        if(shouldRefresh){
            try{
                wSLGroupRefreshIntervalInMilis = Integer.parseInt(ApplicationUtil.getSystemProperty("COMMON", "WSL_GROUP_REFRESH_INTERVAL"))*1000;
            }catch(Exception e){
                wSLGroupRefreshIntervalInMilis = DEFAULT_REFRESH_INTERVAL_IN_MILLIS;
            }
        }
        log.debug(">>>>Call to the remote servelt will be in " + wSLGroupRefreshIntervalInMilis);
        return shouldRefresh;
    }

    /**
     * Returns the cached group string, refetching it first when the interval has passed. A failed
     * or blank fetch leaves the cached value unchanged.
     */
    public String getUserGroups(){
        if(log.isDebugEnabled()){
            // Frame 1 of a new stack trace is the direct caller, which is logged to show who
            // triggers group reads.
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            String  callerMethodName = elements[1].getMethodName();
            String callerClassName = elements[1].getClassName();
            
            log.debug("The getUserGroups method is called from " + callerClassName + " Method: " + callerMethodName );
        }
        if(needsRefreshGroups()){
                String groups = "";
                log.debug(">>>> Access the WSL groups using servlet url for the user:" + getUserId());      
                try{
                    if(wslGroupServletEnabled()){
                        log.debug(">>>>Fire the remote servlet to fetch the group for the user.");      
                        // A failed cast or remote error is caught below, and the timestamp is not
                        // advanced, so the next call tries again.
                        groups = ((ContextFactory)userContextFactory).getWSLGroupsViaRemoteServlet(getUserId());
                        lastWSLGroupRefreshedInMillis = System.currentTimeMillis();
                    }else{
                        // Without the servlet there is no remote call and no timestamp update, so
                        // the value comes back from the cache or the development property.
                        groups = fetchGroupsFromHeaderOrLocal();
                    }
                }catch(Exception e){
                    log.error(">>>Exception thrown in the getUserGroups method: "+ e);
                }
                
                log.debug(">>>>The group returned: "+ groups);
                if(!EmdcsStringUtil.isStringNullOrBlank(groups)){
                   setApplicationGroupsName(groups);
                }
        }
		return applicationGroupsName;
	}
    //method to support the servlet/service request;
    protected String fetchGroupsFromHeaderOrLocal(){
        // Prefers groups that are already stored, such as ones captured from a request header.
        // Otherwise only a development environment gets the local test property; other
        // environments get null.
        if (!EmdcsStringUtil.isStringNullOrBlank(applicationGroupsName)) {
            log.debug(">>>>Return the groups from the captured in the Header ");
            return applicationGroupsName;
        }
        log.debug(">>>>Return the groups from local properties for testing.. ");
        return wslGroupFromLocal();
    }
	
	/**
	 * The result comes from the remote servlet call below, or an empty string on any failure. It
	 * does not change the cached groups or the refresh time.
	 */
	public String getUserGroupsUsingDirectory(){
		String groups = "";
		try{
			log.debug(">>>> Access the WslGroup instance and attempt to pull the groups for the user:" + getUserId());
            final Logger myLog= log;
            final UserContext thisContext = this;
			// The factory is built once for each context and kept in wslGroupFactory. Its
			// fetchGroup uses the remote service when WSL_GROUP_SERVICE is ENABLED, and otherwise
			// the stored or local groups.
			if(wslGroupFactory==null){
                
				wslGroupFactory = new IWSLGroupsFactory(){
                
					public String fetchGroup(String userId){
						String retVal =null;
						try{
                            if(UserContext.wslGroupServiceEnabled()){
                                retVal = ((ContextFactory)UserContext.this.userContextFactory).getWSLGroupsViaRemoteService(userId);
                            }else{
                                retVal = UserContext.this.fetchGroupsFromHeaderOrLocal();
                            }    
						}catch(Exception e){
							myLog.error(">>>>Exception in the helper fetchGroup:" + e);
						}
						return retVal;
					}				
				};			
			}
			groups = ((ContextFactory)getUserContextFactory()).getWSLGroupsViaRemoteServlet(getUserId());
		}catch(Exception e){      
			log.error(">>>Exception thrown in the getUserGroups method: "+ e);
		}
		log.debug(">>>>The group return from group directory: "+ groups);
		return groups;
	}
	
	
	public boolean isUserInGroup(String group){
		// The trimmed name is wrapped in quotes, so it matches only a whole quoted entry: " admin
		// " is found in "admin","users", but "adm" is not. A null group becomes an empty string,
		// which indexOf finds at 0, so the result is true whenever any group string exists.
		String matchingGroup = (group !=null) ? '"'+ group.trim() + '"' : "";
		// A membership check can trigger a refetch.
		String userGroups = getUserGroups();
		if(userGroups != null && userGroups.indexOf(matchingGroup) != -1){
			return true;
		}else{
			return false;
		}
	}

	public boolean isLoggedOn() {
		return loggedOn;
	}

	public void setLoggedOn(boolean loggedOn) {
		this.loggedOn = loggedOn;
	}


	
	/**
	 * @return the applicationGroupsName
	 */
	public String getApplicationGroupsName() {
		// Not a plain getter: it calls getUserGroups and may refetch, while the setter below
		// writes the cache directly.
		return getUserGroups();
	}

	/**
	 * @param applicationGroupsName the applicationGroupsName to set
	 */
	public void setApplicationGroupsName(String applicationGroupsName) {
		this.applicationGroupsName = applicationGroupsName;
	}

	public Locale getUserLocale() {
		return userLocale;
	}

	/**
	 * A locale that EmazdaLocaleProcessor rejects is dropped with only a debug log, and the
	 * previous locale stays in place.
	 */
	public void setUserLocale(Locale locale) {
		if(EmazdaLocaleProcessor.isValidLocale(locale)){
		    this.userLocale = locale;
		}else{
			log.debug("Attempt to set the invalid locale into the user context from module:" + ApplicationContext.getInstance().getAppName());		    
		}
	}
	
	public String getUserFullName() {
	    // Joins the names with no separator, so Ann and Lee give AnnLee. It throws if no user is
	    // set.
	    return getUser().getFirstName() + getUser().getLastName();
	}

	
	/**
	 * Call before setting a new locale, so isLocaleChanged and isLocaleCountryChanged have a
	 * baseline to compare against.
	 */
	void preserverOldLocale(){
		this.prevLocale = this.userLocale;
	}
	
	Locale getPrevLocale(){
		return this.prevLocale;
	}

	
	void setPrevLocale(Locale prevLocale){
	    this.prevLocale = prevLocale;
	}
	
	private boolean isValidCurrentLocale(){
		if(getUserLocale()!=null){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isLocaleChanged(){
		// True when a locale is set and differs from the snapshot, including when no snapshot was
		// taken; false while the current locale is null.
		return  (isValidCurrentLocale() && !getUserLocale().equals(this.prevLocale));
	}
	
	public boolean isLocaleCountryChanged(){
		// Unlike isLocaleChanged, a missing snapshot counts as no change. For example, en_US to
		// fr_CA is a change, but en_US to es_US is not.
		String prevCountryCd = (this.prevLocale!=null)?this.prevLocale.getCountry():null;
		if((prevCountryCd!=null) && isValidCurrentLocale() && !getUserLocale().getCountry().equals(prevCountryCd)){
			return true;
		}
		return false;
	}

	boolean hasDomainObject(){
		return getUser() != null && getUser().getDomain() != null;
	}
	
	/**
	 * Returns null when no factory is set or the lookup fails; failures are logged, not thrown.
	 */
	public User getReportingToPerson(){
		User reportingToUser = null;
		try{	
            if(userContextFactory!=null){
                reportingToUser = userContextFactory.getReportingToPerson(this);
            }
		}catch(Exception e){
			log.error("Could not find the person the user: " + getUserId() + " currently reports to.");
		}
		return reportingToUser;
	}

    /**
     * Returns an array of email addresses for all the regional person within the user's region.
     * 
     * The invoking program must use the email addresses sparingly and always in the context of never
     * exposing them on the client's web browser.  
     * 
     * @return string array of email addresses for each person within the region.
     */
    public String[] getRegionalPersonEmails() throws UserContextException{
        User thisUser = getUser();
        // Needs a user and a factory that is a ContextFactory; the current user's region and
        // country codes select the addresses.
        return ((ContextFactory)userContextFactory).getRegionalPersonEmails(thisUser.getRgnCd(), thisUser.getCountryCd());
    }

    /**
     * Returns an iterator over the active advisors.
     * 
     * @return Iterator of users.
     * @throws UserContextException
     */
    public Iterator getAdvisors() throws UserContextException{
        // Passes the single status code A, the same as calling the overload below with {"A"}.
        return ((ContextFactory)userContextFactory).getListOfAdvisors(this, new String[]{"A"});
    }

    /**
     * Returns an iterator over the active technicians.
     * 
     * @return Iterator of users.
     * @throws UserContextException
     */
    public Iterator getTechnicians() throws UserContextException{
        return ((ContextFactory)userContextFactory).getListOfTechnicians(this, new String[]{"A"});
    }
    
    /**
     * Returns an iterator over the advisors whose status is one of the given codes.
     * 
     * @param matchingStatusCodes - status codes of the user employment status 
     * @return Iterator of users.
     * @throws UserContextException
     */
    public Iterator getAdvisors(String[] matchingStatusCodes) throws UserContextException{
        return ((ContextFactory)userContextFactory).getListOfAdvisors(this, matchingStatusCodes);
    }

    /**
     * Returns an iterator over the technicians whose status is one of the given codes.
     * 
     * @param matchingStatusCode - status codes of the user employment status 
     * @return Iterator of users.
     * @throws UserContextException
     */
    public Iterator getTechnicians(String[] matchingStatusCode) throws UserContextException{
        return ((ContextFactory)userContextFactory).getListOfTechnicians(this, matchingStatusCode);
    }
    
    
	public void setServletContext(ServletContext usingServletContext){
		servletContext = usingServletContext;
	}
	public ServletContext getServletContext() {
        return servletContext;
    }
        
    /**
     * Device info is resolved once, from the servlet context set by setServletContext and the
     * first request given. Later calls return the cached value whatever request they pass.
     */
    public IUserDeviceInfo getUserDeviceInfo(HttpServletRequest request) throws Exception{
        if(deviceInfo==null){
            deviceInfo = MZWurflSuport.getUserDeviceInfo(getServletContext(), request);
        }
        return deviceInfo;
    }
}
