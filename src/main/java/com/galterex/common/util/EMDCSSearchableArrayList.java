package com.galterex.common.util;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

/**
 * This is a searchable array list implementation...
 */
public class EMDCSSearchableArrayList extends ArrayList implements EMDCSSearchableList {

    /**
     * The index delimiters bracket each element's position in matchingDataBuffer. A search pattern
     * containing these sequences would confuse the parsing in getMatchingList.
     */
    private static String ELEMENT_INDEX_DELIM = "!@#$%^";                  
    private static int ELEMENT_INDEX_DELIM_LEN = ELEMENT_INDEX_DELIM.length();                            
                                      
    private static String PATTERN_DELIM = "#$#";                          
    private static int PATTERN_DELIM_LEN = PATTERN_DELIM.length();                                       
                                     
    /**
     * For each Bio added, holds "#$#" + pattern + "#$#!@#$%^" + index + "!@#$%^". For example,
     * pattern ABC at index 0 gives "#$#ABC#$#!@#$%^0!@#$%^". Entries are appended on add and
     * rebuilt after sort or an insert at a position; remove leaves them as they are.
     */
    private StringBuffer matchingDataBuffer = new StringBuffer();       

    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(EMDCSSearchableArrayList.class);
    
    public EMDCSSearchableArrayList() {
        super();
    }
    
    
    /**
     * add never clears this flag. Once it is set, sort() does nothing until setSorted(false) is
     * called.
     */
    private boolean sorted = false;
    /**
     * @return Returns the sorted flag.
     */
    public boolean isSorted() {
        return sorted;
    }

    /**
     * @param sorted
     *            The sorted to set.
     */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Search the matchingDataBuffer
     * 
     * @param pattern
     */
    public EMDCSSearchableList search(String pattern) {
        // Only the first occurrence is used, so at most one element is returned. The pattern can
        // match anywhere in the buffer, including delimiter and index text.
        int index = matchingDataBuffer.toString().indexOf(pattern);
        return getMatchingList(index);
    }
    
    public static EMDCSSearchableList createEmptyList(){
        return new EMDCSSearchableArrayList();
    }
    
    /**
     * @see com.galterex.common.util.EMDCSSearchableList#filterList(com.galterex.common.util.EmazdaListFilterInterface)
     */
    public EMDCSSearchableList filterList(EmazdaListFilterInterface filter) {
        // A null filter returns this list itself, not a copy.
        if (filter == null){
            return this;
        }
        EMDCSSearchableList sList = createEmptyList();
        log.info("Start the list filter");
        // accept may return a replacement object. Whatever non-null value comes back is added, and
        // a null drops the element.
        for (Iterator iter = iterator(); (iter) != null && iter.hasNext();) {
            Object obj = filter.accept(iter.next());
            if (obj != null){
                sList.add(obj);
            }
        }
        return sList;
    }
    
    /**
     * Any exception is logged and swallowed, so the result list can just come back shorter.
     */
    protected void addObjectToList(int index, EMDCSSearchableList list) {
        try {
            Object obj = this.get(index);
            list.add(obj);
            if (obj instanceof Bio) {
                Bio bio = (Bio) obj;
                StringBuffer match = list.getMatchingDataBuffer();
                match.append(PATTERN_DELIM).append(bio.getSearchPattern()).append(PATTERN_DELIM);
                int lindex = list.size();
                match.append(ELEMENT_INDEX_DELIM).append(String.valueOf(lindex)).append(ELEMENT_INDEX_DELIM);
            }
        } catch (Exception e) {
            log.error("addObjectToList failed." + e);
        }
    }
    
    protected void setMatchingPattern(int index, Object obj) {
        if (obj instanceof Bio) {
            Bio bio = (Bio) obj;
            StringBuffer match = getMatchingDataBuffer();
            match.append(PATTERN_DELIM).append(bio.getSearchPattern()).append(PATTERN_DELIM);
            match.append(ELEMENT_INDEX_DELIM).append(String.valueOf(index)).append(ELEMENT_INDEX_DELIM);
        }
    }
    
    /**
     * parseInt is not guarded here, so a non-numeric index string throws NumberFormatException out
     * of search.
     */
    protected void addObjectToList(String indexStr, EMDCSSearchableList list) {
        int index = Integer.parseInt(indexStr);
        addObjectToList(index, list);
    }
    
    /**
     * Reads the text between the first pair of index delimiters after the match. For "ABC" in the
     * example buffer, it reads "0".
     */
    protected EMDCSSearchableList getMatchingList(int index) {
        EMDCSSearchableList list = createEmptyList();
        if (index != -1) {
                int itemIndexPos = matchingDataBuffer.toString().indexOf(ELEMENT_INDEX_DELIM, index);
                if (itemIndexPos != -1) {
                    itemIndexPos += ELEMENT_INDEX_DELIM_LEN;
                    int itemIndexEnd = matchingDataBuffer.toString().indexOf(ELEMENT_INDEX_DELIM, itemIndexPos);
                    if (itemIndexEnd != -1) {
                        String elmIndexStr = matchingDataBuffer.substring(itemIndexPos, itemIndexEnd);
                        addObjectToList(elmIndexStr, list);
                    }
                }
            }
               return list;
    }
    
    /**
     * @return Returns the matchingDataBuffer.
     */
    public StringBuffer getMatchingDataBuffer() {
        return matchingDataBuffer;
    }
    /**
     * Adds a Bio to the array list and adds the string representation
     * to the matchingDataBuffer
     * @param index
     * @param element
     */
    public void add(int index, Object element) {
        super.add(index, element);
        // The elements from index on move up one position, so the search buffer is rebuilt.
        matchingDataBuffer.setLength(0);
        for (int i = 0; i < size(); i++) {
            setMatchingPattern(i, get(i));
        }
    }

    /**
     * Adds the Bio to the array list and adds the string representation
     * to the matchingDataBuffer
     * @param element
     * @return
     */
    public boolean add(Object element) {
        // Records the new last position as the element's index.
        boolean result = super.add(element);
        setMatchingPattern(this.size()-1,element);
        return result;
    }

    /**
     * Adds all the elements to the array list
     * @param collection
     * @return
     */
    public boolean addAll(Collection collection) {
        // ArrayList.addAll does not go through add, so elements added this way are not recorded in
        // the buffer and search cannot find them.
        return super.addAll(collection);
    }

    /**
     * Adds all the elements to the array list at the given position
     * @param index
     * @param collection
     * @return
     */
    public boolean addAll(int index, Collection collection) {
        return super.addAll(index, collection);
    }
    
    /** 
     * Sorts the array list by OID, once
     */
    public void sort() {
        if (isSorted()) {
            return;
        }
        // Bios are ordered by String OID. Nulls, non-Bios and non-String OIDs compare as -1.
        Collections.sort(this, new Comparator() {
            public int compare(Object object1, Object object2) {
                if (object1 == null || object2 == null) {
                    return (-1);
                }
                if (object1 instanceof Bio && object2 instanceof Bio) {
                    Object key1 = ((Bio) object1).getOID();
                    Object key2 = ((Bio) object2).getOID();
                    if (key1 instanceof String && key2 instanceof String) {
                        return ((String) key1).compareTo((String) key2);
                    } else {
                        return -1;
                    }
                } else {
                    return (-1);
                }
            }
        });
        // The search buffer holds element positions, so it is rebuilt in the new order.
        matchingDataBuffer.setLength(0);
        for (int i = 0; i < size(); i++) {
            setMatchingPattern(i, get(i));
        }
        setSorted(true);
    }
}
