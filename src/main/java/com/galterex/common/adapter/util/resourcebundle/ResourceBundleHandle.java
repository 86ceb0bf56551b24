/*
 * Builds a ResourceBundleWrapperImpl for one locale. The bundle base name is read from the COMMON
 * properties collection, and the language and country come from the request's user context, a
 * given Locale, or the fixed en/US default. The path "/country/language/" is stored, then the
 * matching ResourceBundle is loaded. Failures are printed instead of thrown, so callers may
 * receive null or a wrapper with a path but no bundle.
 */
package com.galterex.common.adapter.util.resourcebundle;

import com.galterex.common.adapter.application.PropertiesCollectionNotFoundException;
import com.galterex.common.adapter.application.PropertiesManager;
import com.galterex.common.application.actions.ContextFactory;
import com.galterex.common.application.actions.UserContext;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * ResourceBundleHandle - loads the multilingual resource bundle.
 * PROPERTY_FILE_NAME is the properties collection holding the
 * bundle file name under PROPERTY_FILE_NAME_KEY.
 */
public class ResourceBundleHandle
{
    private static final String PROPERTY_FILE_NAME="COMMON";
    private static final String PROPERTY_FILE_NAME_KEY = "multiLingualFileName";

    /**
     * gets the requested bundle.
     * @param req - HttpServletRequest
     * @return ResourceBundleWrapperImpl
     */
    public static ResourceBundleWrapperImpl getBundle(HttpServletRequest req)
    {
        // Stays null if the properties lookup throws, because the wrapper is created only after
        // the file name has been read.
        ResourceBundleWrapperImpl resourceBundleWrapper = null;
        String fileName = "";
        String langCd = "en"; //default
        String cntyCd = "US"; //default
        try
        {
        	UserContext context = ContextFactory.getInstance().createUserContext(req);
        	context.getUser();
            fileName = PropertiesManager.getInstance().getProperty(PROPERTY_FILE_NAME, PROPERTY_FILE_NAME_KEY);
            resourceBundleWrapper = new ResourceBundleWrapperImpl();
            // Any country and language the user's locale reports replace the en and US defaults.
            if (context.getUserLocale().getCountry() != null)
            {
                cntyCd = context.getUserLocale().getCountry();
            }
            if (context.getUserLocale().getLanguage() != null)
            {
                langCd = context.getUserLocale().getLanguage();
            }
            resourceBundleWrapper.setPath(buildPath(langCd,cntyCd));
            // If no bundle is found, ResourceBundle.getBundle throws MissingResourceException. The
            // general catch below then returns the wrapper with its path set but no bundle.
            resourceBundleWrapper.setResourceBundle(ResourceBundle.getBundle(fileName,getLocale(langCd,cntyCd)));
        }
        catch(PropertiesCollectionNotFoundException pNotFoundExp)
        {
            pNotFoundExp.printStackTrace();
        }catch(Exception ex){
        	// Every failure in this overload is printed and swallowed, including errors raised
        	// while building the user context.
        	ex.printStackTrace();
        }
        return resourceBundleWrapper;
    }

    /**
     * gets the requested bundle.
     * @return ResourceBundleWrapperImpl
     */
    public static ResourceBundleWrapperImpl getBundle()
    {
        ResourceBundleWrapperImpl resourceBundleWrapper = null;
        String fileName = "";
        String langCd = "en"; //default
        String cntyCd = "US"; //default
        // The locale is fixed to en/US, so the checks below copy the same codes back and the
        // result is always built for en/US.
        Locale locale = new Locale(langCd, cntyCd);
        try
        {
            fileName = PropertiesManager.getInstance().getProperty(PROPERTY_FILE_NAME, PROPERTY_FILE_NAME_KEY);
            resourceBundleWrapper = new ResourceBundleWrapperImpl();
            if (locale.getCountry() != null)
            {
                cntyCd = locale.getCountry();
            }
            if (locale.getLanguage() != null)
            {
                langCd = locale.getLanguage();
            }

            resourceBundleWrapper.setPath(buildPath(langCd,cntyCd));
            // Only PropertiesCollectionNotFoundException is caught here, so a
            // MissingResourceException from getBundle reaches the caller.
            resourceBundleWrapper.setResourceBundle(ResourceBundle.getBundle(fileName,getLocale(langCd,cntyCd)));
        }
        catch(PropertiesCollectionNotFoundException pNotFoundExp)
        {
            pNotFoundExp.printStackTrace();
        }
        return resourceBundleWrapper;
    }

    private static Locale getLocale(String langCd, String cntyCd)
    {
        return new Locale(langCd,cntyCd);
    }

    /**
     * Puts the country before the language, with slashes on both ends: buildPath("en", "US") gives
     * "/US/en/".
     */
    public static String buildPath(String langCd, String cntyCd)
    {
        StringBuffer path = new StringBuffer();
        path.append("/");
        path.append(cntyCd);
        path.append("/");
        path.append(langCd);
        path.append("/");
        return path.toString();
    }


    /**
     * A null locale throws NullPointerException at locale.getCountry(), which is not caught. As in
     * the no-argument overload, a missing bundle also reaches the caller.
     */
    public static ResourceBundleWrapperImpl getBundle(Locale locale)
    {
        ResourceBundleWrapperImpl resourceBundleWrapper = null;
        String fileName = "";
        String langCd = "en"; //default
        String cntyCd = "US"; //default
        try
        {
            fileName = PropertiesManager.getInstance().getProperty(PROPERTY_FILE_NAME, PROPERTY_FILE_NAME_KEY);
            resourceBundleWrapper = new ResourceBundleWrapperImpl();
            if (locale.getCountry() != null)
            {
                cntyCd = locale.getCountry();
            }
            if (locale.getLanguage() != null)
            {
                langCd = locale.getLanguage();
            }
            resourceBundleWrapper.setPath(buildPath(langCd,cntyCd));
            resourceBundleWrapper.setResourceBundle(ResourceBundle.getBundle(fileName,getLocale(langCd,cntyCd)));
        }
        catch(PropertiesCollectionNotFoundException pNotFoundExp)
        {
            pNotFoundExp.printStackTrace();
        }
        return resourceBundleWrapper;
    }
}
