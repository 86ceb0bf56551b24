package com.galterex.common.application.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class EmdcsUnSecureActionAbstract extends Action{
	
    /**
	 * Method to be exposed/implemented in the concrete class for actual invocation
	 * @param mapping
	 * @param form
	 * @param req
	 * @param resp
	 * @return
	 */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception{
    	ActionForward forward = null;
        forward = executeAction(mapping,form,req,resp);
        
        // a null forward tells Struts that the action has written the response itself
    	return forward;
    }    
    
	protected abstract ActionForward executeAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;
 
}
