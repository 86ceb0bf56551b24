package com.galterex.common.application.actions;

import javax.servlet.http.HttpServletRequest;

public interface IRequestHeaderGetFilter_XXX {
	/**
	 * Header to handle
	 * @param header
	 * @param request
	 * @return
	 */
	String handle(String header,HttpServletRequest request)throws UserContextException;
}
