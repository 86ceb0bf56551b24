package com.galterex.common.application.actions;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a site context helper for making some call to the shared 
 * ContextFactory.  
 */
public class ContextFactoryHelper {
    
    public ContextFactoryHelper() {
    }
    
    public UserContext createUserContext(HttpServletRequest request) throws UserContextException {
        return ContextFactory.getInstance().createUserContext(request);
    }
}
