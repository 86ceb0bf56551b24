package com.galterex.common.model.bio;

import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Iterator;

/**
 * 
 * Implementation of the BioCollection Object
 */
public class BioCollectionImpl implements BioCollection {
    private boolean uniqueEntry = false;

    /**
     * Changes made through getBioList skip the unique-entry check.
     */
    private EMDCSSearchableList bioList = new EMDCSSearchableArrayList();

    public static BioCollection createUniqueBioCollection() {
        BioCollection bioCol = new BioCollectionImpl();
        bioCol.setUniqueEntry(true);
        return bioCol;
    }
    public static BioCollection createBioCollection() {
        return new BioCollectionImpl();
    }

    /**
     * @see java.util.List#add(int, Object)
     */
    public void add(int index, final Bio element) {
        // Inserts at the index without checking uniqueEntry, even in unique mode.
        bioList.add(index, element);
    }

    /**
     * @see java.util.Collection#add(Object)
     */
    public boolean add(final Bio o) {
        if (uniqueEntry == false) {
            return bioList.add(o);
        }
        // Duplicates are found with contains, which uses equals and scans the whole list on each
        // add.
        if (!(bioList.contains(o))) {
            bioList.add(o);
            return true;
        }
        return false;
    }
    /**
 	* add a BioCollection to the Bio Col
 	*/
    public boolean add(final BioCollection bioCol) {
        // In unique mode elements already present are skipped and the others added. For example,
        // adding [x, y] when x is already present adds y.
        Iterator iter = bioCol.iterator();
        // Guards against a collection whose iterator returns null.
        while (iter != null && iter.hasNext()) {
            Object obj = iter.next();
            if (uniqueEntry == false) {
                bioList.add(obj);
            }
            else {
                if (bioList.contains(obj)) {
                    continue;
                }
                else {
                    bioList.add(obj);
                }
            }
        }
        return true;
    }
    
    /**
     * @see com.galterex.common.model.bio.BioCollection#getBio(int)
     */
    public Bio getBio(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size()-1, and ClassCastException if a
        // non-Bio element was added through getBioList.
        return (Bio) bioList.get(index);
    }

    /**
     * @see com.galterex.common.model.bio.BioCollection#setBio(int, Bio)
     */
    public Bio setBio(int index, final Bio element) {
        // Returns the element that was replaced.
        return (Bio) bioList.set(index, element);
    }
	
    /**
     * @see java.util.List#iterator()
     */
    public Iterator iterator() {
        return bioList.iterator();
    }
    
    public Bio get(int index) {
		return (Bio)bioList.get(index);
    }

	public int size() {
		return bioList.size();
	}
    /**
     * Returns the uniqueEntry.
     * @return boolean
     */
    public boolean isUniqueEntry() {
        return uniqueEntry;
    }

    /**
     * Sets the uniqueEntry.
     * @param uniqueEntry The uniqueEntry to set
     */
    public void setUniqueEntry(boolean uniqueEntry) {
        this.uniqueEntry = uniqueEntry;
    }

    /**
     * Returns the uniqueEntry.
     * @return boolean
     */
    public boolean getUniqueEntry() {
        return uniqueEntry;
    }
    
    /**
     * @return Returns the bioList.
     */
    public EMDCSSearchableList getBioList() {
        return bioList;
    }
}
