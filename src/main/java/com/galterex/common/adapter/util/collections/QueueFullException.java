/*
 * Unchecked exception that Queue throws when an add would exceed its maximum size.
 */
package com.galterex.common.adapter.util.collections;

public class QueueFullException
extends RuntimeException
{
	public QueueFullException()
	{
		
	}
	
	public QueueFullException(String s)
	{
		super(s);
	}
}
