package com.galterex.common.adapter.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Generic session wrapper. Provides collaboration between actions.
 */
public class CommonSession {

    public CommonSession() {
        super();
    }

    /**
     * Constructor for common session.
     *
     * @param request
     */
    public CommonSession(HttpServletRequest request) {
        setRequest(request);
    }

    /**
     * Retrieves the external user ID associated with the request.
     *
     * @return String
     */
    public String getExternalUserid() {
        return (String) getRequest().getSession(true).getValue(HTTP_IV_USER);
    }

    /**
     * Gets the next page from the session.
     *
     * @return String
     */
    public String getNextPage() {
        return (String) getRequest().getSession(true).getValue(NEXT_PAGE);
    }

    protected HttpServletRequest getRequest() {
        return request;
    }

    /**
     * Retrieves the requested action from the session.
     *
     * @return Object
     */
    public Object getRequestedAction() {
        return getRequest().getSession(true).getValue(REQUESTED_ACTION);
    }

    /**
     * Indicates whether or not the user has logged on.
     *
     * @returns boolean
     */
    public boolean isLoggedOn() {
        String loggedOn = "no";
        loggedOn = (String) getRequest().getSession(true).getValue(LOGON);

        return loggedOn != null && loggedOn.equals(LOGON_YES);
    }

    /**
     * Sets the user id explicitly when the session is established (i.e. login).
     *
     * @param userid
     */
    public void setExternalUserid(String userid) {
        getRequest().getSession(true).putValue(HTTP_IV_USER, userid);
    }

    /**
     * Places the page for the next transition in the application flow in the session.
     *
     * @param url
     */
    public void setNextPage(String url) {
        getRequest().getSession(true).putValue(NEXT_PAGE, url);
    }

    /**
     * Saves the request
     *
     * @param aRequest
     */
    protected void setRequest(HttpServletRequest aRequest) {
        request = aRequest;
    }

    /**
     * Saves the action to be performed after authentication.
     *
     * @param anAction
     */
    public void setRequestedAction(Action anAction) {
        getRequest().getSession(true).putValue(REQUESTED_ACTION, anAction);
    }

    /**
     * Determines if the user is logged on. Resets the session if the login as changed.
     */
    public void verify() {
        // Verify user-id
        HttpSession httpSession = getRequest().getSession(true);
        String requestUserid = getRequest().getHeader(HTTP_IV_USER);

        if (requestUserid == null) {
            // Fall back to the locally authenticated user id
            requestUserid = getLocalUserId();
        }

        if (getExternalUserid() != null && !getExternalUserid().equals(requestUserid)) {
            httpSession.invalidate();
        }

    }

    /**
     * @return from_country_code
     */
    public String getCntryCd() {
        return (String) getRequest().getSession(true).getValue(COUNTRY_CD);
    }

    /**
     * @return language_code
     */
    public String getLanguageCd() {
        return (String) getRequest().getSession(true).getValue(LANGUAGE_CD);
    }

    /**
     * @return $_LOCAL_USER_ID
     */
    public String getLocalUserId() {
        return (String) getRequest().getSession(true).getValue($_LOCAL_USER_ID);
    }

    public boolean isLoggedOnLocally() {
        return (getRequest().getSession(true).getValue(ICommonConstants.LOCAL_AUTH_FLG) != null);
    }

    /**
     * @param newCntryCd
     */
    public void setCntryCd(String newCntryCd) {
        getRequest().getSession(true).putValue(COUNTRY_CD, newCntryCd);
    }

    /**
     * @param newLanguageCd
     */
    public void setLanguageCd(String newLanguageCd) {
        getRequest().getSession(true).putValue(LANGUAGE_CD, newLanguageCd);
    }

    /**
     * @param userId
     */
    public void setLocalUserId(String userId) {
        getRequest().getSession(true).putValue($_LOCAL_USER_ID, userId);
    }

    /**
     * Sets the local log on flag within the SSO context.
     */
    public void setLoggedOnLocally() {
        getRequest().getSession(true).putValue(ICommonConstants.LOCAL_AUTH_FLG, ICommonConstants.YES);
    }

    private static final String COUNTRY_CD = "from_country_code";

    private static final String LANGUAGE_CD = "language_code";
    private static String LOGON = "logon";
    private static String LOGON_YES = "yes";

    private static String LOGON_NO = "no";

    private static String LOGON_FAILED = "failed";

    private static String LOGON_MSG = "Login_Message";

    private static final String NEXT_PAGE = "NEXT_PAGE";

    /*** Attribute Key Identifiers for the session ***/

    private static final String REQUESTED_ACTION = "RequestedAction";
    /*** Request local variable ***/

    private HttpServletRequest request;
    private static final String HTTP_IV_USER = "iv-user";
    /*** Constants for SSO ***/
    public static final String $_LOCAL_USER_ID = "$_LOCAL_USER_ID";
}
