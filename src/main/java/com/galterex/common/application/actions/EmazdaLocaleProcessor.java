/*
 * Works out the user's locale from the fromCntryCd and language request parameters and keeps it in
 * the session under the Struts locale key, which Struts reads when it resolves messages.
 * processLocale supplies the locale, isValidLocale checks it against the supported country and
 * language pairs, and the setters store it or the en_US default.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.util.EmdcsStringUtil;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;

/**
 * process locale settings for the e-mazdaworld pages.
 * The locale will be read from the parameter of the request and stored in the
 * session scope for subsequently request, e.g. locallogin 
 * 
 */
class EmazdaLocaleProcessor {
    
   

    /**
     * @param req
     * @param currentLocale
     * @return
     * 
     */
    static Locale processLocale(HttpServletRequest req, Locale currentLocale) 
    {   
        String fromCntryCode = req.getParameter("fromCntryCd");
        String language = req.getParameter("language");

        // Blank values become null, so a parameter that is present but empty is treated as
        // missing.
        fromCntryCode = EmdcsStringUtil.ifEmptyReturnDefaultElseReturnTrim(fromCntryCode,null);
        language = EmdcsStringUtil.ifEmptyReturnDefaultElseReturnTrim(language,null);
        
        Locale locale  = null;
        
        // With no current locale, missing parts default to US and en, so a locale is always built;
        // for example language=fr alone gives fr_US.
        if(currentLocale == null){
            if( fromCntryCode == null){
                fromCntryCode = "US";
            }
            
            if( language == null){
                language = "en";
            }            
            
        }else{
            // With a current locale it is replaced only when both parameters are present; a
            // current fr_CA with only language=es stays fr_CA.
            locale = currentLocale;
        }
              
        if(fromCntryCode != null && language != null ){
            locale =  new Locale(language,fromCntryCode);
        }
        
        return locale;
    }
    
  
    
    /**
     * 
     * @param locale
     * @return
     */
    protected static boolean isValidLocale(Locale locale){
        
        if(locale == null){
            return false;
        }
        
        String language = locale.getLanguage();
        String country  = locale.getCountry();
        
        // Country and language are checked separately, so any mix of the listed values is valid:
        // es_MX and fr_US pass, en_GB does not.
        boolean countryOK = country.equals("CA") || country.equals("MX") ||
        				country.equals("US"); 
        			
       	boolean languageOK = language.equals("en") || language.equals("es") ||
        					language.equals("fr");
        
        if(countryOK && languageOK){
            return true;
        }else{
            return false;
        }
        
    }

    /**
     * @param request
     * 
     */
    public static Locale getRequestLocale(HttpServletRequest request) {
        return (Locale)request.getSession().getAttribute(Globals.LOCALE_KEY);  
    }
    
    /**
     * @param request
     * 
     */
    public static void setRequestLocale(HttpServletRequest request, Locale locale) {
        request.getSession().setAttribute(Globals.LOCALE_KEY,locale);  
    }


    /**
     * @param request
     */
    public static void setDefaultRequestLocale(HttpServletRequest request) {
        request.getSession().setAttribute(Globals.LOCALE_KEY,getDefaultRequestLocale());
    }

    public static Locale getDefaultRequestLocale() {
        return new Locale("en","US");
    }

}
