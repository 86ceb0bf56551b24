package com.galterex.common.application.actions;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Filter that can be used to inject
 * a value for the header
 * 
 */
public interface IRequestHeaderGetFilter {
	/**
	 * Header to handle
	 * @param header
	 * @param request
	 * @return
	 */
	String handle(String header,HttpServletRequest request)throws UserContextException;
	/**
	 * 
	 * @param header
	 * @return
	 */
	boolean canHandle(String header);
}
