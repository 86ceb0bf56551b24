/*
 * Supplies the iv-groups header value for a request from the groups of the logged-on user in the
 * session, through one shared instance. canHandle accepts that header only when
 * WSL_GROUP_FROM_SERVLET is ENABLED. handle then reads the user context from the session and
 * returns its groups, or an empty string in place of null.
 */
package com.galterex.common.application.actions;

import com.galterex.common.log.EMDCSLogger;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class WSLGroupRequestFilter implements IRequestHeaderGetFilter {
	private static IRequestHeaderGetFilter instance = new WSLGroupRequestFilter();
	private static Logger log = EMDCSLogger.getLogger(WSLGroupRequestFilter.class);

	public static IRequestHeaderGetFilter getInstance() {
		return instance;
	}

	private WSLGroupRequestFilter() {
	}

	public String handle(String headerName, HttpServletRequest request) throws UserContextException{
		String groups = null;
		//ignore all the other header, only handle the wsl group right now...
		if ("iv-groups".equalsIgnoreCase(headerName)) {
			log.debug(">>>>Create the user context in order to pull the groups");
			// A missing context, or a user not yet logged on, gives an empty result.
			UserContext context = (UserContext) request.getSession().getAttribute("$_EMDCS_USER_CONTEXT_$");
			if (context != null && context.isLoggedOn()) {
                if(UserContext.wslGroupServletEnabled()){
                    log.debug(">>>>>Pull the wsl groups from the user context");
                    groups = context.getUserGroups();
                }else{
                    //pull the original headers to make the call to the directory.
                    log.debug(">>>>Retrieve the groups from the header of the original request");
                    // Reached only when the servlet flag is off, which canHandle refuses. The
                    // request must be an EMDCSRequestDecorator for this cast.
                    groups = ((EMDCSRequestDecorator)request).getOriginalHeader(headerName);
                }
            }
		}
		return (groups==null) ? "":groups;
	}

	public boolean canHandle(String headerName) {
        if (UserContext.wslGroupServletEnabled()&& "iv-groups".equalsIgnoreCase(headerName)) {
			return true;
        }
		
		return false;
	}
}
