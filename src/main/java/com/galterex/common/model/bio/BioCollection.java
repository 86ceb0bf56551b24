/*
 * Declares an indexed, iterable collection of Bio objects. It has a unique-entry flag, single and
 * bulk add operations that return a boolean, and direct access to the backing searchable list.
 */
package com.galterex.common.model.bio;

import com.galterex.common.util.EMDCSSearchableList;

import java.util.Iterator;

/**
 * 
 * BioCollection controls a collection of Bio Objects
 */
public interface BioCollection {

    public void add(int index, Bio element);

    public boolean add(BioCollection o);

    public void setUniqueEntry(boolean unique);

    public boolean getUniqueEntry();

    public boolean add(Bio o);

    public Bio getBio(int index);

    public Bio setBio(final int index, final Bio element);

    public Iterator iterator();

    public Bio get(int index);
	
    public int size();

	public EMDCSSearchableList getBioList();
	
}
