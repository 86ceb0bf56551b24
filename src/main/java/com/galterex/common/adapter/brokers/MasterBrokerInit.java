package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.broker.caching.CacheManager;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/** This class is dedicated to initializing the web application when
*   the application server starts the application.  It is used to initialize
*   the object broker and clear the cache.
**/

public class MasterBrokerInit extends HttpServlet {

	/**
	 * Shared by all instances of this servlet; only init and destroy write to it.
	 */
	private static Logger log = EMDCSLogger.getLogger(MasterBrokerInit.class);
	
	/** This method logs the unloading of the web application.
	**/
	
	public void destroy () {
		
		// Only logs; the ObjectBroker singleton and its cache are left as they are.
		log.info(Calendar.getInstance().getTime().toString() + " MasterBrokerInit unload in progress");

		log.info(Calendar.getInstance().getTime().toString() + " MasterBrokerInit unloaded");

	}
	
	/** Just calls service.
	*
	**/
	
	public void doGet (HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// service is empty, so a GET gets an empty response with the default status.
		service(req, res);
	}
	
	/** Just calls service.
	*
	**/

	public void doPost (HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		service(req, res);
	}

	/** This method initializes the ObjectBroker singleton object, loads the
	*   object exclusions and clears the cache
	**/
	
	public void init (ServletConfig config) throws ServletException {

		// Status is set to complete only after exclusions load and the cache clears, since
		// getObject, getObjects and insertObject refuse requests until then.
		log.info(Calendar.getInstance().getTime().toString() + " MasterBrokerInit load in progress");
		
		// Initialize the Object Broker.

		ObjectBroker.createInstance();		
		ObjectBroker objectBroker = ObjectBroker.getInstance();
		String exclusionFile = "";

		exclusionFile = ApplicationUtil.getMasterProperty("ExclusionFile");		
		log.info("exclusionFile " + exclusionFile);

		// A missing property or a bad exclusion file is only logged; startup still completes.
		if (exclusionFile != null) {
			try {
				// a relative path in the settings is taken from the folder the program starts in
				objectBroker.loadExclusions(new File(exclusionFile).getAbsolutePath());
			} catch (BrokerFailureException e) {
				log.error(new Date() + " MasterBrokerInit::init Msg: exclusion file not found");
			} catch (InvalidCriteriaException e) {
				log.error("exception " + e.getMessage());
			}
			
		} else {
			log.info(new Date() + " MasterBrokerInit::init Msg: exclusion file not found");
		}

		// The application is now initialized and is ready to start normal
		// request processing.
		
		CacheManager.singleton().clearAll();
		objectBroker.setStatus(ObjectBroker.getINITIALIZATION_COMPLETE());
		log.info(Calendar.getInstance().getTime().toString() + " MasterBrokerInit load completed");

	}
	
	/** Empty service method. Method does nothing.
	*
	**/
	
	public void service (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
