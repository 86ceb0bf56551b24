package com.galterex.common.util.resourcebundle.taglib;

import com.galterex.common.util.resourcebundle.ResourceBundleFactory;
import com.galterex.common.util.resourcebundle.ResourceBundleWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TextTag extends TagSupport {
	
	private String key;
	
	public TextTag() {
		super();
	}
	
	/**
	 * Obtain the resource bundle based on the session's locale.
	 * Retrieve the value from bundle based on the key.
	 * Spit out this value using the "pageContext.getOut().print(value)"
	 * 
	 */
	public int doStartTag() throws JspException{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

		// Any failure is logged and nothing is printed, so the page renders without the text
		// instead of failing.
		try{
			//obtain the bundle wrapper
			ResourceBundleWrapper bundleWrapper = ResourceBundleFactory.getBundle(request);
			//get the value from bundle based on the key
			String value = bundleWrapper.getText(this.getKey());
			// A missing key prints the key itself, because getText returns it.
			pageContext.getOut().print(value);
		} catch(Exception e){
			//log any exceptions that have occurred
			ResourceBundleFactory.logError( "Exception encountered in TextTag:doStartTag. " + e);
		}
		// The tag's body is never evaluated.
		return Tag.SKIP_BODY;
	}
	
	/**
	 * @return the bundle key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * @param keyValue the bundle key
	 */
	public void setKey(String keyValue) {
		this.key = keyValue;
	}
}
