package com.galterex.common.adapter.util.collections;

import java.util.Collection;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Bounded FIFO queue over a LinkedList. Adding past the limit throws QueueFullException, and get
 * on an empty queue throws QueueEmptyException.
 */
public class Queue 
{
	private LinkedList linkList = null;
	/**
	 * Cached list hash, refreshed on each change and set to -1 by clear. equals compares only this
	 * value.
	 */
	private int hashcode = -1;
	private transient int maximumSize;
	private static final int DEFAULT_MAXIMUM_SIZE = 10;
	
	public Queue()
	{
		this(DEFAULT_MAXIMUM_SIZE, null);
	}
	
	public Queue(int maximumSize)
	{
		this(maximumSize, null);
	}
	
	/**
	 * The limit equals the collection's size, so this queue starts full.
	 */
	public Queue(Collection c)
	{
		this(0,c);
	}
	
	public Queue(int maximumSize, Collection c)
	{
		synchronized(lock)
		{
			if (c == null)
			{
				linkList = new LinkedList();
				this.maximumSize = maximumSize;
			}
			else
			{
				linkList = new LinkedList(c);
				// Example: 3 elements and maximumSize 5 give a limit of 8.
				this.maximumSize = c.size()+maximumSize;
			}
			hashcode = linkList.hashCode();
		}
	}
	
	/**
	 * Static, so all Queue instances share one lock.
	 */
	static Object lock = new Object();
	
	public void add(Object element)
	throws QueueFullException
	{
		// The size is checked under the same lock as the add, so two adds cannot both take the
		// last place. Example: with a limit of 10 and 10 elements, the next add is rejected.
		synchronized(lock)
		{
			if (maximumSize < linkList.size()+1)
			{
				throw new QueueFullException("Queue is full, maximum size = "+maximumSize);
			}
			else
			{
				linkList.add(element);
				hashcode = linkList.hashCode();
			}
		}
	}
	
	public void addAll(Collection c)
	throws QueueFullException
	{
		synchronized(lock)
		{
			if (maximumSize < linkList.size()+c.size())
			{
				throw new QueueFullException("Queue is full, maximum size = "+maximumSize);
			}
			else	
			{
				linkList.addAll(c);
				hashcode = linkList.hashCode();
			}
		}
	}
	
	/**
	 * Removes the first occurrence of the element, wherever it stands; false if it is not queued.
	 */
	public boolean remove(Object element)
	{
		synchronized(lock)
		{
			boolean removed = linkList.remove(element);
			hashcode = linkList.hashCode();
			return removed;
		}
	}
	
	/**
	 * Changes the limit; elements already queued beyond a lower limit stay until taken.
	 */
	public void setMaximumSize(int maximumSize)
	{
		this.maximumSize = maximumSize;
	}
	
	public void clear()
	{
		linkList.clear();
		hashcode = -1;
	}
	
	public boolean equals(Object obj)
	{
		try
		{
			// A null or non-Queue argument yields false through the caught exception.
			return hashCode() == ((Queue)obj).hashCode();
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	protected void finalize()
	throws Throwable
	{
		clear();
		super.finalize();
	}
	
	public Object get()
	throws QueueEmptyException
	{
		try
		{
			Object returnObject;
			
			synchronized(lock)
			{
				returnObject = linkList.removeFirst();
				hashcode = linkList.hashCode();
			}
			
			return returnObject;
			
		}
		catch(NoSuchElementException nseE)
		{
			throw new QueueEmptyException();
		}
	}
	
	public int hashCode()
	{
		return hashcode;
	}
	
	public int size()
	{
		return linkList.size();
	}
	
	public String toString()
	{
		return linkList.toString();
	}
}
