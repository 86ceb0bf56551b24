package com.galterex.common.adapter.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * A collection factory class that sorts the contents of a collection object
 * in place, in ascending natural order.
 *
 */
public class CollectionSorter
{
	/**
	 * Default constructor.
	 */
	public CollectionSorter()
	{
		super();
	
	}
	/**
	 * Leaves the collection unchanged.
	 * @param inCollection
	 */
	public static void sort(Collection inCollection)
		throws Exception
	{
	

		
	}	
	/**
	 * Sort in ascending natural order
	 * @param inVector
	 */
	public static void sort(Vector inVector)
		throws Exception
	{
		// Sorting a copy means a ClassCastException from the comparator leaves inVector untouched;
		// the vector is cleared only after the sort succeeds.
		ArrayList alist = new ArrayList(inVector);
		Comparator comp = new Comparator()
			{
				public int compare(Object source, Object target)
				{
					// Null elements are not Comparable, so they also throw ClassCastException.
					if (source instanceof Comparable &&
						target instanceof Comparable)
					{
						return((Comparable)source).compareTo(target);
					}
					else
					{
						throw new ClassCastException("Element in sortable " + 
							"collection must implement the Comparable " + 
							"interface.");
					}
					
				}			
			};
		try
		{
			Collections.sort(alist,comp);
			Iterator itor = alist.iterator();
			inVector.removeAllElements();
			while (itor.hasNext())
			{
				inVector.add(itor.next());
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}	
	
}
