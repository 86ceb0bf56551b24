/*
 * Application exception signalling that a cache is absent; its four constructors only pass message
 * and cause combinations to the parent exception type and add no state.
 */
package com.galterex.common.model.cache;

import com.galterex.common.exceptions.EmazdaApplicationException;

/**
 * 
 * CacheNotFoundException is thrown when the cache is not present.
 *
 */
public class CacheNotFoundException extends EmazdaApplicationException{

	public CacheNotFoundException()
	{
		super();
	}
	
	public CacheNotFoundException(String message)
	{
		super(message);
	}

	public CacheNotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public CacheNotFoundException(Throwable cause)
	{
		super(cause);
	}

	
}
