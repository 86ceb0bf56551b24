package com.galterex.common.util.resourcebundle;

/**
 *  Interface for reading values from the resource bundle for a particular language and country 
 *  combination.
 */

public interface ResourceBundleWrapper { 
	
	/**
	 * Row indexes of the array returned by getDescCodes: row 0 holds descriptions, row 1 holds
	 * codes, and OBJECT_DIM is the number of rows.
	 */
	public static final int DESC_INDEX 		= 0;
	public static final int CODE_INDEX 		= 1;
	public static final int OBJECT_DIM      = 2;
	/**
	 * Suffix of the description list paired with a code list; for example, key "STATES" reads its
	 * descriptions from "STATES_DESC".
	 */
	public static final String _DESC 		= "_DESC";
	/**
	 * Used by the one-argument methods. Empty tokens are skipped, so "CA~~NY" yields two codes,
	 * "CA" and "NY".
	 */
	public static final String DEFAULT_DELIM = "~";
	
	/**
     * Method takes in the key and returns the value associated with the key in the resource bundle
     * @param key The key to the resource bundle
     * @return The value associated with the key in the resource bundle
     */
 	public String getText(String key);

 	/**
	 * Method takes in the key and returns the value associated with the key in the resource 
	 * bundle tokenized using the 
	 * specified delimiter to return back only the codes.  The assumption is that when 
	 * looking for codes (i.e. StateCodes or CoutnryCodes)that there is an "_DESC" 
	 * version of those codes in the bundle that can be retrieved and returned as well. 
	 *
     * @param key The key to the resource bundle where the data can be retrieved
     * @param delim Specifies the delim for the list to be tokenized on 
     * @return A 2d array of country/state codes and names
     */
	public String[][] getDescCodes(String key, String delim);
	
	/**
	 * Method takes in the key and returns the value associated with the key in the resource 
	 * bundle tokenized using the 
	 * default delimiter to return back only the codes.  The assumption is that when 
	 * looking for codes (i.e. StateCodes or CoutnryCodes)that there is an "_DESC" 
	 * version of those codes in the bundle that can be retrieved and returned as well. 
	 * The tokenizing is based on the default delimeter.
	 *
     * @param key The key to the resource bundle where the data can be retrieved
     * @return A 2d array of country/state codes and names
	 */
	public String[][] getDescCodes(String key);
		
	/**
	 * Method takes in the key and returns the value associated with the key in the resource 
	 * bundle tokenized using the 
	 * specified delimeter to return back only the values.
	 * 
     * @param key The key to the resource bundle where the data can be retrieved
     * @param delim Specifies the delim for the list to be tokenized on 
     * @return The user values or field values based on the specified delimter
	 */
	public String[] getCodes(String key, String delim);   

   /**
    * Method takes in the key and returns the value associated with the key in the resource bundle 
    * tokenized using the default delimeter to 
    * return back only the values.
    * 
    * @param key The key to the resource bundle where the data can be retrieved
    * @return The user values or field values based on the default delimter
    */
	public String[] getCodes(String key); 
	
	/**
	 * Returns the path of the wrapper
	 */
	public String getPath();
	

}
