package com.galterex.common.adapter.actions;

import com.galterex.common.adapter.model.User;

import javax.servlet.http.HttpServletRequest;

/**
 * Represents an adaper to the session that stores the user context.
 */
public class UserSession extends CommonSession {

    /**
     * Constructor for UserSession
     */
    public UserSession() {
        super();
    }

    /**
     * Constructor for UserSession.
     *
     * @param req is the initiating requesting object.
     */
    public UserSession(HttpServletRequest req) {
        super();
        setRequest(req);
    }

    /**
     * @return the request.
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * Saves the http request
     *
     * @param request the HttpServletRequest.
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Retrieves the user form the session.
     *
     * @return Object the currently active user.
     */
    public User getUser() {
        return (User) getRequest().getSession(true).getValue(USER);
    }

    /**
     * @return String
     */
    public static String getLoginMsg() {
        return LOGON_MSG;
    }

    /**
     * Sets the user in the session
     *
     * @param newValue is the User.
     *
     */
    public void setUser(User newValue) {
        getRequest().getSession(true).putValue(USER, newValue);
    }

    /**
     * @param string
     */
    public static void setLoginMsg(String string) {
        LOGON_MSG = string;
    }

    public void setLoggedOn() {
        getRequest().getSession(true).putValue(LOGON, LOGON_YES);
    }

    private static String LOGON = "logon";
    private static String LOGON_YES = "yes";
    private static String LOGON_NO = "no";
    private static String LOGON_FAILED = "failed";
    private static String LOGON_MSG = "Login_Message";
    private static final String NEXT_PAGE = "NEXT_PAGE";
    private static final String REQUESTED_ACTION = "RequestedAction";
    private static final String USER = "USER";

    /**
     * Request local variable
     */
    private HttpServletRequest request;
}
