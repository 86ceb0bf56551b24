package com.galterex.common.adapter.util.resourcebundle;

public interface ResourceBundleWrapper
{
	 /**
	  * Row indexes into the OBJECT_DIM-row arrays that getDescCodes returns.
	  */
	 int DESC_INDEX = 0;
	 int CODE_INDEX = 1;
	 int OBJECT_DIM = 2;
     /**
      * Suffix for the descriptions entry. Key "X" reads its codes from "X" and its descriptions
      * from "X_DESC".
      */
     String _DESC = "_DESC";
	 /**
	  * Separator used by the overloads that take no delimiter.
	  */
	 String DEFAULT_DELIM = "~";
	/** 
	 * return Array of description and codes
	 * with the specified key value
	 * @param key - key value which is used to get texts and codes
	 * @param delim - the delimeter used do separate tokens in a string
	 * @return String[][]
	 */
	public String[][] getDescCodes(String key, String delim);
    
	/** 
	 * return Array of description and codes
	 * with the specified key value
	 * @param key - key value which is used to get texts and codes
	 * @return String[][]
	 */
	public String[][] getDescCodes(String key);

	/** 
	 * return String value
	 * with the specified key value
	 * @param key - key value which is used to get the texts
	 * @return String
	 */
	public String getText(String key);
	
	/** 
	 * return Array of codes
	 * with the specified key value
	 * @param key - key value which is used to get codes
	 * @param delim - the delimeter used do separate tokens in a string
	 * @return String[]
	 */
	public String[] getCodes(String key,String delim);
	
	/** 
	 * return Array of codes
	 * with the specified key value
	 * @param key - key value which is used to get codes
	 *  @return String[]
	 */
	public String[] getCodes(String key);
	
	
	/**
	* returns the locale based path.
	* @return String
	*/	
	public String getPath();
}
