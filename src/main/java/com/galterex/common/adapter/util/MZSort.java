/*
 * Sorts strings and vector elements into ascending natural order with Collections.sort and a
 * Comparable-based comparator, leaving the input in place and returning a new array or Vector; one
 * variant orders a vector's elements by a parallel array of keys instead.
 */
package com.galterex.common.adapter.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class MZSort 
{

	public static String[] sortArray(String[] stringArray)
	{
		ArrayList aList = new ArrayList(stringArray.length);
		for (int i=0;i<stringArray.length;i++)
		{
			aList.add(stringArray[i]);
		}
		// Elements that are not Comparable, such as null, compare as equal to everything instead
		// of failing.
		Comparator comp = new Comparator()
			{
				public int compare(Object source, Object target)
				{
					if (source instanceof Comparable &&
						target instanceof Comparable)
					{
						return((Comparable)source).compareTo(target);
					}
					else
					{
						return 0;
					}
					
				}			
			};
		Collections.sort(aList,comp);
		return (String[]) aList.toArray(new String[aList.size()]);
		
	}
	/**
	 * Returns a new sorted Vector; a ClassCastException from the comparator is rethrown, but any
	 * other failure, such as a null vector, returns the argument itself unsorted.
	 */
	public static Vector sortedVectorAscending(Vector aVector)
	throws ClassCastException
	{
	  Vector sortedVector = new Vector();
	  ArrayList aList = null;
	  
	  try
	  {
	  	aVector.elements();
	  	aList = new ArrayList(aVector);
		Comparator comp = new Comparator()
			{
				public int compare(Object source, Object target)
				{
					if (source instanceof Comparable &&
						target instanceof Comparable)
					{
						return((Comparable)source).compareTo(target);
					}
					else
					{
						throw new ClassCastException("Element object must " + 
							"implement Comparable interface");
					}
					
				}			
			};
	  	Collections.sort(aList,comp);
	
		Iterator iter = aList.iterator();
		while (iter.hasNext())
		{
			sortedVector.addElement(iter.next());
			
		}
	  }
	  catch (ClassCastException e)
	  {
		throw e;	  	
	  }
	  catch (Exception e)
	  {
	  	sortedVector = aVector;
	  }
	  return sortedVector;
	}
	/**
	 * Pairs each element with the key at the same index, sorts the keys, and emits elements in key
	 * order: elements [a,b,c] with keys [z,x,y] give [b,c,a].
	 */
	public static Vector sortedVectorAscending(Vector aVector, String[] keyValue)
	{
	  Vector sortedVector = new Vector();
	  Enumeration enumeration;
	  ArrayList aList;  
	  try
	  {
	  	enumeration = aVector.elements();
		int indx = 0;

	   	HashMap tempHashtable = new HashMap();
		while (enumeration.hasMoreElements())
		{
			tempHashtable.put(keyValue[indx],enumeration.nextElement());
			indx++;
		}
	  	aList = new ArrayList(tempHashtable.keySet());
	  	
	  	Comparator comp = new Comparator()
		{
			public int compare(Object source, Object target)
			{
				if (source instanceof Comparable &&
					target instanceof Comparable)
				{
					return((Comparable)source).compareTo(target);
				}
				else
				{
					return 0;
				}
				
			}			
		};
	
		Collections.sort(aList,comp);
		Object[] sortedKeys = aList.toArray();
	

		// Duplicate keys keep only the last element, and too few or too many keys run an index
		// past an array; the catch then returns the input vector.
		for (int x=0; x<keyValue.length;x++)
		{	
			sortedVector.addElement(tempHashtable.get(sortedKeys[x]));
		
		}
	  }
	  catch (Exception e)
	  {
		  sortedVector = aVector;
	  }
	  return sortedVector;
	}
}
