package com.galterex.common.application.actions;

import com.galterex.common.command.BusinessCommandServiceLocatorConfigInterface;
import com.galterex.common.command.BusinessCommandServiceLocatorFactory;
import com.galterex.common.log.EMDCSLogger;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * PURPOSE - Class acting as a PLUGIN and configuring log4j from log4j.xml for the loaded Application.
 * It registers the commands that the web app resource commandConfig lists, one
 * command interface=implementation class pair a line.
 * 
 * 
 */

public class EMDCSFrameworkCommandLoaderPlugIn implements PlugIn {

	/** Logging mentioned for the class. */
	private static Logger log = EMDCSLogger.getLogger(EMDCSFrameworkCommandLoaderPlugIn.class);

	private String commandConfig;
	
	public String getCommandConfig() {
		return commandConfig;
	}

	public void setCommandConfig(String commandConfig) {
		this.commandConfig = commandConfig;
	}

	/**
	 * @see org.apache.struts.action.PlugIn#destroy()
	 */
	public void destroy() {
	}

	/**
	 * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet, org.apache.struts.config.ModuleConfig)
	 */
	public void init(ActionServlet servlet, ModuleConfig modConfig) throws ServletException {
		InputStream is = null;
		Properties commandConfigProperties = new Properties();

		try {
			// watch log4j.xml for changes every five minutes
			DOMConfigurator.configureAndWatch("log4j.xml", 5 * 60 * 1000);
			is = servlet.getServletContext().getResourceAsStream(commandConfig);
			commandConfigProperties.load(is);
			BusinessCommandServiceLocatorConfigInterface registry = BusinessCommandServiceLocatorFactory.createCommandRegistry();
			Enumeration commandInterfaces = commandConfigProperties.propertyNames();
			while (commandInterfaces.hasMoreElements()) {
				String commandInterface = (String) commandInterfaces.nextElement();
				registry.addCommand(commandInterface, commandConfigProperties.getProperty(commandInterface));
			}
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("Exception generated while configuring the command registry" + e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
