package com.galterex.common.adapter.actions;

import java.util.Hashtable;

/**
 * URLManager is a utility class used to map a logical page name to the real application URL.
 * Each logical id is actually mapped to a page file "html or jsp page" that
 * can be used to display the page. This allows the developer to change the location of the
 * actual page without changing the code.
 */
public abstract class URLManager {

    protected URLManager instance = null;
    /**
     * Initialized mapping.
     */
    public URLManager() {
        init();
    }

    /**
     * This method associates the id with a URL (logical page).
     *
     * @param urlID  A logical id that represents the page in the flow such as "DEALERLOCATOR".
     * @param url  Actual URL file/page to point to such as "/dealerlocator/findForm.html".
     */
    public void addUrl(String urlID, String url) {

        if (getUrlCollection() == null) {
            setUrlCollection(new Hashtable());
        }

        getUrlCollection().put(urlID, url);
    }

    /**
     * Gets URL for the Logical id.
     *
     * @param id  A logical id that represents the page in the flow such as "DEALERLOCATOR".
     * @returns String --  Actual URL file/page to point to such as "/dealerlocator/findForm.html".
     */
    public String getURL(String id) {
        String urlSuffix = (String) getUrlCollection().get(id);
        String urlPrefix = getUrlPrefix();

        return urlPrefix + urlSuffix;
    }

    /**
     * Get's the list of URLs.
     *
     * @returns Hashtable -- List of logical names and their matching URLs.
     */
    private Hashtable getUrlCollection() {
        return urlCollection;
    }

    /**
     * Gets the URL prefix part to be associated with each URL.
     *
     * @return String -- URL prefix
     */
    private String getUrlPrefix() {
        return urlPrefix;
    }

    /**
     * Initializes mappings.
     */
    public void init() {
        setUrlCollection(new java.util.Hashtable());
    }

    /**
     * Sets the URL list.
     *
     * @param newValue A new collection.
     */
    private void setUrlCollection(java.util.Hashtable newValue) {
        urlCollection = newValue;
    }

    /**
     * Sets the prefix part to be associated with each URL.  This
     * allows the URL to be moved to a different context.
     *
     * @param newUrlPrefix Updated prefix.
     */
    public void setUrlPrefix(String newUrlPrefix) {
        urlPrefix = newUrlPrefix;
    }

    /**
     * Must be implemented by the subclass.
     *
     * @return String
     */
    public abstract String toString();

    private Hashtable urlCollection;

    private String urlPrefix = "";
}
