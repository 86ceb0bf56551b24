package com.galterex.common.util.resourcebundle;

import com.galterex.common.util.resourcebundle.util.EmazdaResourceBundleConstants;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class EmazdaResourceBundleContextListener implements ServletContextListener{
	
	/**
	 * The context is initializing.
	 * Get the resource bundle file name from context and set it into bundle factory class.
	 */
	public void contextInitialized(ServletContextEvent event){
		ServletContext context = event.getServletContext();
		// When this parameter is missing, null is stored, and every later bundle lookup fails and
		// is only logged. The parameter must therefore be set in the web application's context.
		String resBundleURL = context.getInitParameter(EmazdaResourceBundleConstants.CONTEXT_PARAM_RESOURCE_BUNDLE_URL);
		
		//store it into the Resource Bundle Factory
		ResourceBundleFactory.setBundleResourcesName(resBundleURL);
	}
	
	/**
	 * The context is destroyed. We need to do nothing here.
	 */
	public void contextDestroyed(ServletContextEvent event){
	}

}
