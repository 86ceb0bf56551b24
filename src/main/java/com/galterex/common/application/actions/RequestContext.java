/*
 * Keeps at most one pending action in the HTTP session under a fixed attribute key, so it lasts
 * across requests until it is taken. pushAction stores it, hasQueuedAction checks for it, and
 * popAction returns and removes it.
 */
package com.galterex.common.application.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class RequestContext {
    
    private HttpServletRequest request;
    
    public RequestContext(HttpServletRequest request){
        this.request = request;
    }
    public boolean hasQueuedAction(){
        HttpSession session = request.getSession();
        Object pushedAction = session.getAttribute("$_LOCAL_LOGIN_SUCCESS_FORWARD_$");
        if(pushedAction!=null){
            return true;
        }
        return false;
    }
    
    public EMDCSActionInfo popAction(){
        HttpSession session = request.getSession();
        EMDCSActionInfo actionInfo = (EMDCSActionInfo)session.getAttribute("$_LOCAL_LOGIN_SUCCESS_FORWARD_$");
        // Removed at once, so a second pop returns null.
        session.removeAttribute("$_LOCAL_LOGIN_SUCCESS_FORWARD_$");
        return actionInfo;
    }
    
    public void pushAction(EMDCSActionInfo actionInfo){
        // A null action is ignored, and a new action replaces any action already queued.
        if(actionInfo == null){
            return;
        }
        HttpSession session = request.getSession();
        session.setAttribute("$_LOCAL_LOGIN_SUCCESS_FORWARD_$", actionInfo);
    }
}
