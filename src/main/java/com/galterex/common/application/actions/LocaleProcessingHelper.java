package com.galterex.common.application.actions;

import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.user.model.User;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * This class exposes methods to set the user's locale.
 * 
 *
 */
public class LocaleProcessingHelper{

    
    private static Logger  log              = EMDCSLogger.getLogger(LocaleProcessingHelper.class);
    /**
     * One eager shared instance; the class holds no instance fields, so every caller can use it.
     */
    private static LocaleProcessingHelper instance = new LocaleProcessingHelper();
    
    private LocaleProcessingHelper(){
        
    }
    
    public static LocaleProcessingHelper getInstance(){
        return instance;
    }
    
    /**
     * Builds the locale from the user's language and country codes, falling back to
     * the country default when they cannot be used.
     */
    private Locale createDefaultLocale(User loggedOnUser){
        Locale defaultLocale = null;
        try{
            defaultLocale = new Locale(loggedOnUser.getLanguageCd().trim(),
                                       loggedOnUser.getCountryCd().trim().toUpperCase());
        }catch(Exception e){
            //missing language or country code: fall back to the default below
        }
        if(defaultLocale==null){
            defaultLocale = defaultLocale(loggedOnUser);
        }    
        return defaultLocale;
    }
    
    
    
    /**
     * The domain comes from getCountryCd. CA accepts English or French, while MX and US each
     * accept one language. Any other country code never matches.
     */
    private boolean matchWithDomain(User loggedOnUser, Locale locale){
        boolean matchesDomain = false;
        String countryCd = loggedOnUser.getCountryCd();
        String languagCd = loggedOnUser.getLanguageCd();
        if("CA".equalsIgnoreCase(countryCd)){
            log.debug("Check to see if the locale matches the domain for CA");
            matchesDomain = "CA".equalsIgnoreCase(locale.getCountry()) && ("en".equalsIgnoreCase(locale.getLanguage())
                                                                           || "fr".equalsIgnoreCase(locale.getLanguage()));
        }else if("MX".equalsIgnoreCase(countryCd)){
            log.debug("Check to see if the locale matches the domain for MX");
            matchesDomain = "MX".equalsIgnoreCase(locale.getCountry()) && "es".equalsIgnoreCase(locale.getLanguage());
        }else if("US".equalsIgnoreCase(countryCd)){
            log.debug("Check to see if the locale matches the domain for US");
            matchesDomain = "US".equalsIgnoreCase(locale.getCountry()) && "en".equalsIgnoreCase(locale.getLanguage());
        }
        return matchesDomain;
    }
    
    /**
     * Only corporate users whose getCountry is US, and who are neither dealer nor field users, may
     * keep a locale outside their domain.
     */
    private boolean validLocale(User loggedOnUser, Locale locale){
        //valid by default; restricted users must match their domain
        boolean valid = true;
        boolean isFieldUserType = loggedOnUser.isRegionalPerson() || loggedOnUser.isDistrictPerson();
        boolean isCrossDomainUserType = isCorporatePerson(loggedOnUser)&&
                                        "US".equalsIgnoreCase(loggedOnUser.getCountry());
        if(loggedOnUser.isDealerPerson() || isFieldUserType || !isCrossDomainUserType){
            valid = matchWithDomain(loggedOnUser, locale);
        }
        return valid;
    }
    
    /**
     * This uses getCountry, not getCountryCd. A country outside CA, MX and US falls to en_US.
     */
    private Locale defaultLocale(User loggedOnUser){
        Locale useLocale = null;
        if("CA".equalsIgnoreCase(loggedOnUser.getCountry())){
            log.debug("Create default locale for CA_en");
            useLocale = new Locale("en","CA");
        }else if("MX".equalsIgnoreCase(loggedOnUser.getCountry())){
            log.debug("Create default locale for MX_es");
            useLocale = new Locale("es","MX");
        }else if("US".equalsIgnoreCase(loggedOnUser.getCountry())){
            log.debug("Create default locale for US_en");
            useLocale = new Locale("en","US");
        }else{
            log.debug("Create default locale for US_en");
            useLocale = new Locale("en","US");//just return something
        }
        return useLocale;
    }
    
    
    /**
     * If a new locale is set up , check to see if it is a valid locale based on user person
     * type.
     * 
     * If the new locale is not valid, use one from the user's dfault location.
     * @param request
     * @param context
     * @throws UserContextException
     */
    public void processUserLocale(HttpServletRequest request, UserContext context) throws UserContextException{
        //check to see if we process the locale
        Locale currentLocale = null;
        
        log.debug("Checking to see if the user has locale defined");
        if(context!=null){
            if(context.getUserLocale()!=null){
                currentLocale = context.getUserLocale();
            }
        }
        log.debug("Checking to see if the user attempts to switch the locale");
        // A null result means no usable locale came from the request, so the user's own codes are
        // used.
        Locale newLocale = EmazdaLocaleProcessor.processLocale(request, currentLocale);
    	
        if(newLocale==null){
            //create the locale that we want to use
            User loggedOnUser = context.getUser();
            log.debug("Create the locale from the user's attribute");
            newLocale = createDefaultLocale(loggedOnUser);
        }
        // This check also applies to the locale built from the user's codes, so a mismatched code
        // pair still ends at the country default.
        if(!validLocale(context.getUser(), newLocale)){
            log.debug("New locales is not valide for person type. Assign default locale");
            newLocale = defaultLocale(context.getUser());
        }
        log.debug("Bind the locale "+ newLocale + " to the user context");
        // The context may reject the locale through isValidLocale, but the session attribute below
        // is set either way.
        context.setUserLocale(newLocale);
        // Struts reads the request locale from this session key.
        request.getSession().setAttribute(org.apache.struts.Globals.LOCALE_KEY, newLocale);
    }           
    
    public static boolean isCorporatePerson(User loggedOnUser){
        String personType = loggedOnUser.getPrsnTypeCd();
        String locationCd = loggedOnUser.getLoctnCd();
        // This is a substring test, so a code of "M" or "O" matches. The location code only needs
        // to contain "MA" somewhere.
        boolean personTypeMatchs = personType !=null && "$$M$$O$$".indexOf(personType)!=-1;
        boolean locationCdMatchs = locationCd != null && locationCd.indexOf("MA")!=-1; 
        if (personTypeMatchs && locationCdMatchs){
            return true;
        }
        return false;
    }

    /**
     * This needs both the corporate test and a person type of exactly M, ignoring case.
     */
    public static boolean isCorporateEmployee(User loggedOnUser){
        //check to see if the user is a corporate employee
        
        if(isCorporatePerson(loggedOnUser) && "M".equalsIgnoreCase(loggedOnUser.getPrsnTypeCd())){
            return true;
        }
        return false;
    }


    public static boolean isCorporateContractor(User loggedOnUser){
        //check to see if the user is a corporate contractor
        
        if(isCorporatePerson(loggedOnUser) && "O".equalsIgnoreCase(loggedOnUser.getPrsnTypeCd())){
            return true;
        }
        return false;
    }

}
