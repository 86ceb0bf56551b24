/*
 * Unchecked exception that Queue.get throws when nothing is queued.
 */
package com.galterex.common.adapter.util.collections;

public class QueueEmptyException 
extends RuntimeException 
{
	public QueueEmptyException()
	{
		
	}
	
	public QueueEmptyException(String s)
	{
		super(s);
	}
}
