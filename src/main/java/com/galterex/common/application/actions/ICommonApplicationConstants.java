package com.galterex.common.application.actions;

/**
 * This interface contains various commonly used constants valid for all the Applications
 */
public interface ICommonApplicationConstants 
{
	/** local login processing state constants */
	public final static int LOCAL_LOGIN_STATE_DISPLAY_FORM = 1;
	public final static int LOCAL_LOGIN_STATE_PROCESS_COMPLETE = 2;
	
	/** Forward name for not found URLs */
	public final static String GLOBAL_FORWARD_NOT_FOUND = "global_urlnotfound";
	
}
