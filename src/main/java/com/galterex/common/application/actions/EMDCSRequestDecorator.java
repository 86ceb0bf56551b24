/*
 * Wraps a servlet request so that headers and parameters can be added in code and read back
 * through the standard request methods, merged with those of the wrapped request. Headers come
 * from the wrapped request first, then from the added headers, and last from an optional header
 * filter that can compute a value. Parameters are the other way round: an added value wins in
 * getParameter and is appended after the originals in getParameterValues. Every getter reads the
 * two maps when it is called, so later additions show up in later reads.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.util.EmdcsStringUtil;
import com.galterex.common.log.EMDCSLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.log4j.Logger;

public class EMDCSRequestDecorator extends HttpServletRequestWrapper {
	
	private static String QUERY_STRING_SEP_AMPERSAND_MARK ="&";
	private static String QUERY_STRING_SEP_QUESTION_MARK ="?";
	
	/**
	 * Added parameter and header values keyed by name, one string per name; a second add with the
	 * same key replaces the first.
	 */
	private Map customParams = new HashMap();
	private Map customHeaders = new HashMap();
	
	private static Logger log = EMDCSLogger.getLogger(EMDCSRequestDecorator.class);
	
	/**
	 * Consulted by getHeader only as a last resort; null means no computed headers.
	 */
	private IRequestHeaderGetFilter headerFilter;

	

	/**
	 * Resolution order is wrapped request, then added headers, then the filter; a blank value at
	 * any stage counts as missing, so an added header can fill in a header that the client sent
	 * empty.
	 */
	public String getHeader(String param) {
	
		if(param == null){
			return null;
		}
		
		String hdValue = null;
	
		hdValue = super.getHeader(param);
		
		if(EmdcsStringUtil.isStringNullOrBlank(hdValue)){
		    	hdValue = (String)customHeaders.get(param);
		}
		
		if(EmdcsStringUtil.isStringNullOrBlank(hdValue)	
				&& headerFilter != null 
					&& headerFilter.canHandle(param)){
					
			// A failing filter is logged and not rethrown, so the caller gets whatever blank or
			// null value was found before the filter ran.
			try{
				log.debug(">>>>Calling header filter...");
				// The filter receives this decorator, so its own header lookups also see the added
				// headers.
				hdValue =  headerFilter.handle(param, this);
				}catch (Exception e) {
					log.error(">>>>Calling header filter failed " + e);
				}
		
		}
		
		
		return hdValue;
	}

	public String getOriginalHeader(String name){
	    return super.getHeader(name);
	}
	
	/**
	 * A null key or value is ignored rather than stored.
	 */
	public void addHeader(String  key, String value){
		if(key!=null && value!= null){
			customHeaders.put(key, value);
		}
	    
	}
	/**
	 * 	override this method to simply 
	 * support header looping
	 */
	

	public Enumeration getHeaderNames() {
	    // Wrapped names come first, then added names; a name present in both lists appears twice.
	    Vector paramList = new Vector();
	    Enumeration paramEnum = super.getHeaderNames();
	    while(paramEnum!=null && paramEnum.hasMoreElements()){
	        paramList.add(paramEnum.nextElement());
	    }
	    Iterator iter = customHeaders.keySet().iterator();
	    while(iter!=null && iter.hasNext()){
	        paramList.add(iter.next());
	    }
	    return paramList.elements();
	}
	    
	 /**
	  * Only the wrapped request's values are returned here; headers added through addHeader are
	  * not included.
	  */
	 public Enumeration getHeaders(String name){
	     return super.getHeaders(name);
	    }
	
	public EMDCSRequestDecorator(HttpServletRequest request){
		super(request);
	}
	
	public void addRequestParameter(String key, String value){
		if(key!=null && value!= null){
			customParams.put(key, value);
		}
	}

	/**
	 * An added parameter hides the wrapped request's value of the same name.
	 */
	public String getParameter(String param) {
	    String value = (String)customParams.get(param);
	    if(value != null){
	        	return value;
	    }
	    return super.getParameter(param);
	}
	
	 /**
	     * Returns a copy of the parameter map of the wrapped request,
	     * with the values of the custom parameters added to it.
	     * @return
	     */
	    public Map getParameterMap(){
	        Map orgMap = new HashMap(super.getParameterMap());

	        Iterator iter = customParams.keySet().iterator();
	        while(iter!=null && iter.hasNext()){
	            Object key = iter.next();
	            // For added keys the entry is replaced by the merged array from
	            // getParameterValues, so an original ["a"] plus an added "b" becomes ["a","b"].
	            orgMap.put(key, getParameterValues((String) key));
	        }
	         return orgMap;


	    }
	 /**
	     * Returns the parameter names of the wrapped request
	     * followed by the custom parameter names.
	     * @return
	     */
	public Enumeration getParameterNames() {
	    
	    Vector paramList = new Vector();
	    Enumeration paramEnum = super.getParameterNames();	    
	    while(paramEnum!=null && paramEnum.hasMoreElements()){
	        paramList.add(paramEnum.nextElement());
	    }
	
	    Iterator iter = customParams.keySet().iterator();
	    while(iter!=null && iter.hasNext()){
	        paramList.add(iter.next());
	    }
	    return paramList.elements();
	}	
	

	public String[] getParameterValues(String name) { 
	    
	   String[] orgParamValues = super.getParameterValues(name);
	   String customValue = (String)customParams.get(name);
	   // With both present the added value goes last; originals {"1","2"} and added "3" give
	   // {"1","2","3"}.
	   if(orgParamValues!=null && customValue!=null){
	   	String[] newParamValues = new String[orgParamValues.length+1];
	       for(int index = 0;index < orgParamValues.length;index ++){
	           newParamValues[index] = orgParamValues[index];
	       }
	       newParamValues[orgParamValues.length] = customValue;
	       return newParamValues;
	   }
		// With only one side present, that side alone is returned, or null when neither has the
		// name.
		return (customValue!=null) ? new String[] {customValue} : orgParamValues;
		
	}

	public String getQueryString() {
		String qryString =super.getQueryString();
		
		if(customParams.isEmpty())
			return qryString;
		if(qryString == null)
			return getCustomQueryString();
		// If the wrapped query string already contains '?', the added pairs are joined with '?';
		// otherwise with '&', so "x=1" plus added k="a b" becomes "x=1&k=a+b".
		if(qryString !=null && qryString.indexOf(QUERY_STRING_SEP_QUESTION_MARK)!=-1){
			return qryString + QUERY_STRING_SEP_QUESTION_MARK
					+ getCustomQueryString();
		}
			
		return qryString + QUERY_STRING_SEP_AMPERSAND_MARK
				+ getCustomQueryString();
	}
	
	private String getCustomQueryString(){
		StringBuffer buffer = new StringBuffer();
		Iterator iter = customParams.keySet().iterator();
		// Pairs come out in the map's iteration order, not in the order they were added.
		while(iter!=null && iter.hasNext()){
		Object key = iter.next();
			if(buffer.length() > 0)
				buffer.append(QUERY_STRING_SEP_AMPERSAND_MARK);
			buffer.append(encode(key))
				.append("=")
				.append(encode(customParams.get(key)));
		}

		return buffer.toString();
		
	}

	private static String encode(Object value) {
		try {
			return URLEncoder.encode((String) value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}
	
	public IRequestHeaderGetFilter getHeaderFilter(){
		return this.headerFilter;
	}
	
	public void setHeaderFilter(IRequestHeaderGetFilter headerFilter){
		this.headerFilter = headerFilter;
	}
	
}
