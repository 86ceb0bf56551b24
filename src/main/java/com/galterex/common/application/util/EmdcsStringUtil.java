package com.galterex.common.application.util;

public class EmdcsStringUtil {
    private EmdcsStringUtil(){

    }

    /**
     * Returns whether the supplied string is null or empty String ("")
     * @param  inString
     * @return
     */
    public static boolean isStringNullOrEmpty(String inString){
        if(inString==null || inString.length()==0){
            return true;
        }
        return false;
    }

    /**
     * Returns whether the supplied string is null or empty String ("") or is made up of whitespaces
     * @param  inString
     * @return
     */
    public static boolean isStringNullOrBlank(String inString){
        if(inString==null || inString.trim().length()==0){
            return true;
        }
        return false;
    }

    /**
     * Trims inString. Null, empty or all-whitespace input falls back to defaultString: ("  x ",
     * "d") gives "x" and ("  ", "d") gives "d".
     */
    public static String ifEmptyReturnDefaultElseReturnTrim(String inString, String defaultString){
        String localString = inString!=null?inString.trim():null;
        return (localString!=null && localString.length()>0?localString:defaultString);
    }
}
