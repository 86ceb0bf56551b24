package com.galterex.common.application.actions;

import com.galterex.common.user.model.User;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * A tagging interface that is used to describe the object responsible 
 * for producing an EMDCS user context.
 */
public interface UserContextFactoryInterf extends Serializable{
	
	/**
	 * Both creators build a context from the incoming request and report failures as
	 * UserContextException.
	 */
	UserContext createDefaultUserContext(HttpServletRequest request) throws UserContextException;
	
	UserContext createUserContext(HttpServletRequest request) throws UserContextException;

	/**
	 * UserContext.getReportingToPerson catches any failure from this call and returns null.
	 */
	User getReportingToPerson(UserContext userContext)  throws UserContextException;

}
