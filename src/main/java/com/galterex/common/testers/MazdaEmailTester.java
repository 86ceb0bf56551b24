/*
 * Fills in default configuration and logging system properties when they are not already set, then
 * sends one test mail through EMazdamailsender with a message and a Throwable. main calls
 * initialize first so the properties exist before any class that reads them at load time is used.
 * Either checked failure ends the process with status 1.
 */
package com.galterex.common.testers;

import com.galterex.common.exceptions.PropertyManagerNotFoundException;
import com.galterex.common.mail.EMazdamailsender;

import javax.mail.MessagingException;

public class MazdaEmailTester {
	
	/**
	 * Each property is set only when absent, so values passed on the command line take precedence.
	 */
	public static void initialize() {
		if(System.getProperties().getProperty("EMDCS_CONFIG_PATH") == null) {
			System.getProperties().setProperty("EMDCS_CONFIG_PATH", "U:\\ArchitectureCoreGroup\\framework\\emdcs_config\\properties\\emdcs_systems.properties");
		}
		if(System.getProperties().getProperty("LOG_CONFIG_PATH") == null) {
			System.getProperties().setProperty("LOG_CONFIG_PATH", "U:\\ArchitectureCoreGroup\\framework\\emdcs_config\\common\\log_config\\log4jconfiguration.xml");
		}
		if(System.getProperties().getProperty("TIME_DELAY_CONFIGFILE") == null) {
			// CommonFrameWorkEMDCSLogger parses this with Long.parseLong when it loads, and a
			// missing value would make that parse throw.
			System.getProperties().setProperty("TIME_DELAY_CONFIGFILE", "300000");
		}
		
	}


	public static void main(String[] args) {
		initialize();
		try{
		EMazdamailsender emms = new com.galterex.common.mail.EMazdamailsender();
		String[] toArray = {"jdoe@mail.example", "jdoe@mail.example"};
		String[] ccArray = {"jdoe@mail.example", "jdoe@mail.example"};
		String[] bccArray = {"jdoe@mail.example", "jdoe@mail.example"};
		String to = "jdoe@mail.example#jdoe.alt@mail.example";
		String cc = "jdoe@mail.example#jdoe.alt@mail.example";
		String bcc = "jdoe@mail.example#jdoe@mail.example";
		String[] attc = {"D:\\log.out", "D:\\user\\test101.java"};
		String delim = "#";
	 
		emms.SendMazdaMail("VEHICLE_EMAIL_NOTIFICATION_GROUP","This is a test message",
                new Throwable("java.lang.test exception has occured ")); 
		}
		catch (PropertyManagerNotFoundException PMNFexp) 
		{ 
			// The exception is not printed, so the only failure signal is the non-zero exit
			// status.
			System.exit(1);
		} catch (MessagingException Mexp) {
			System.exit(1);
		}		


	}

}
