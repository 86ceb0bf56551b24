package com.galterex.common.application.actions;

import com.galterex.common.configuration.EmdcsRuntimeEnvironment;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.user.model.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Action to process login through DB (in contrast with LDAP authentication)
 * <code>User</code>
 * 
 */
public class LocalLoginAction extends Action
{
	private static Logger log = EMDCSLogger.getLogger(LocalLoginAction.class);

	public LocalLoginAction() {
		super();
	}
		
  	public ActionForward execute(ActionMapping mapping, ActionForm form,
			           HttpServletRequest request,
			           HttpServletResponse response)throws Exception  {
    	ActionErrors errors = new ActionErrors();
    	ActionForward forward = new ActionForward();
    	String userId = null;

		try
		{
			
	    	DynaActionForm loginForm = (DynaActionForm)form;
	    	
	       	SerializedUser serUser = (SerializedUser) ContextFactory.getInstance().getUserObjectFromSerialize();
	       	User user = (serUser != null) ? serUser.getUser() : null;
	       	
	        if(user == null) {
	        	userId = (String) loginForm.get("userid");
	        }
	        else {
	        	userId = user.getUserid();
	        }

	        
	        
	    	// Start building our UserContext for later use by application; a login without
	    	// credentials is taken only in development
	    	if (userId == null || userId.length() == 0 || !EmdcsRuntimeEnvironment.isDevelopment()){
	    		// go back to the login page, with the error
	    		errors.add("name", new ActionError("id"));
	    		forward = mapping.findForward("locallogin");
	    	}
	    	else{ // build UserContext
	    		//we will simulate that we are already authenticated by supplying
	    		// the header that is normally set by the access system
	    		EMDCSRequestDecorator localLoginRequest = new EMDCSRequestDecorator(request);
	    		localLoginRequest.addHeader("iv-user", userId);
	    		
	    		String userObjectSerializeflg = request.getParameter("serialize");
			if(userObjectSerializeflg != null && userObjectSerializeflg.length() >0){
			    request.setAttribute(ContextFactory.USER_OJBECT_SER_FLAG,"yes"); 
			}		    
	    		
	    		// get a copy of our logged on context
	    		UserContext userContext = ContextFactory.getInstance().createUserContext(localLoginRequest);
	    		// establish our user that will be used off the user context - for this
	    		// kind of a login by a user already logged in, the only constant is the
	    		// userid that we will be stashing into here
	    		userContext.setUserId(userId);
	    		
	    		// set that this UserContext is validated
	    		userContext.setLoggedOn(true);
	    		

	    		// set the request locale context
	    		if(mapping instanceof EMDCSLocalLoginActionMapping){
	    		    ((EMDCSLocalLoginActionMapping)mapping).setProcessingState(ICommonApplicationConstants.LOCAL_LOGIN_STATE_PROCESS_COMPLETE);
	    		}
	    		forward = mapping.findForward("loggedIn");	    		
	    		
	    		
	    	}
		    
		} catch(Exception e)
		{
			log.error("Local login of " + userId + " failed: " + e);
			errors.add("name", new ActionError("id"));
			forward = mapping.findForward("locallogin");
		}
		// Report any errors we may have discovered back to the original form
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
		}
		  	    	
        return (forward);
        
    }	
}
