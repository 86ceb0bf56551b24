/*
 * Builds the shared PropertiesManager when the servlet is initialized. It reads the init parameter
 * naming a locations file, resolves that name under the web application's real root path, and
 * loads the file as Properties. Each key is a designator and each value a path relative to the
 * same root, and every pair is registered on a fresh manager. That manager then replaces the
 * shared instance through setInstance. A missing or unreadable locations file stops initialization
 * with a ServletException before setInstance, so the previous instance stays in place.
 */
package com.galterex.common.adapter.application;

import com.galterex.common.log.EMDCSLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Servlet that reads the PROPERTY_FILE_LOCATIONS file at startup and registers
 * each listed properties file with a new PropertiesManager instance.
 */
public class PropertiesManagerInitializer extends HttpServlet {
	private static final String PROPERTY_FILE_LOCATIONS = "PROPERTY_FILE_LOCATIONS";
	

	public void init(ServletConfig config) throws ServletException {
		
		log.info(Calendar.getInstance().getTime().toString() + " Properties Manager Initialization Start");
		
		String locationsFile = config.getInitParameter(PROPERTY_FILE_LOCATIONS);
		
		String directory = config.getServletContext().getRealPath("/");
		// The root path and the parameter value are joined with a separator, for example "/app"
		// and "conf/loc.properties" give "/app" + File.separator + "conf/loc.properties".
		locationsFile = directory + File.separator + locationsFile;
		FileInputStream newfileInputStream = null;
		Properties propertyFileLocations = new Properties();
		
		// The manager is published only after all designators are registered. Registering only
		// records each location, and the manager reads a file on first access.
		PropertiesManager propertiesManager = new PropertiesManager();

		try {
			File f = new File(locationsFile);
			if( !f.exists() ){
				log.info(Calendar.getInstance().getTime().toString() + " ERROR - Properties Manager Initialization Failed - Locations File Not Found");
				throw new ServletException("PROPERTY_FILE_LOCATIONS init file not found");
			}
			
			newfileInputStream = new FileInputStream(f);

			propertyFileLocations.load(newfileInputStream);
		} catch (IOException e) {
			log.error(Calendar.getInstance().getTime().toString() + " ERROR - Properties Manager Initialization Failed - IOException " + e.getMessage());
			throw new ServletException(e.getMessage());
		} finally {
			if (newfileInputStream != null) {
				try {
					newfileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		
		Enumeration names = propertyFileLocations.keys();
		while( names.hasMoreElements() ){
			String designator = (String) names.nextElement();
			String propertyFileLocation = propertyFileLocations.getProperty( designator );
			
			propertyFileLocation = directory + File.separator + propertyFileLocation;
			
			propertiesManager.addPropertyFile(designator, propertyFileLocation);
		}
		
		PropertiesManager.setInstance( propertiesManager );
		
		log.info(Calendar.getInstance().getTime().toString() + " Properties Manager Initialization Complete");
		
	}
	
	private static Logger log = EMDCSLogger.getLogger(PropertiesManagerInitializer.class);

}
