/*
 * Struts action mapping with a no-cache flag that can be set from the mapping configuration,
 * either as text through setNocache or directly as a boolean.
 */
package com.galterex.common.application.actions;

import org.apache.struts.action.ActionMapping;

public class EmazdaNoCacheActionMapping extends ActionMapping {

   
    private static String TRUE = "true";
    
    private static String FALSE = "false";
    
    /**
     * enable nocache or not
     */
    private boolean nocacheEnabled = false;



    /**
     * @param nocache The nocache to set.
     */
    public void setNocache(String nocache) {
        // Only "true", in any case, switches the flag on; any other value leaves it unchanged and
        // never turns it off.
        if(nocache != null){
	        if(TRUE.equalsIgnoreCase(nocache)
	           ){
	            this.nocacheEnabled = true;
	        }
        }
    }
    
    public boolean isNocacheEnabled(){
        return nocacheEnabled;
    }
    /**
     * @param nocacheEnabled
     */
    public void setNocacheEnabled(boolean nocacheEnabled) {
        this.nocacheEnabled = nocacheEnabled;
    }

}
