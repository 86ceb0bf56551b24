package com.galterex.common.application.actions;

import com.galterex.common.exceptions.ActionException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Specs the Struts Jump Manager functionality
 * 
 */
public interface EmazdaActionInterface 
{
	/**
	 * Invoke the action processing associated with this link object
	 * @param req
	 * @param resp
	 * @throws ActionException 
	 */
	public abstract void invoke(HttpServletRequest req, HttpServletResponse resp) 
		throws ActionException;
	
	/**
	 * Set the servlet context
	 * @param sc
	 */
	public abstract void setContext(ServletContext sc);
	
	/**
	 * Get the servlet context
	 * @return
	 */
	public abstract ServletContext getContext();
	
	/**
	 * Get the URL of the "view"
	 * @param req
	 * @return
	 */
	public abstract String getViewUrl(HttpServletRequest req);
}
