package com.galterex.common.adapter.util;

import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.util.ApplicationUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

/**
 * Each send runs on its own thread that reads this object's fields, so changing them while a send
 * is running alters what that thread writes.
 */
public class EmailSender implements Runnable {
	private static Logger log = EMDCSLogger.getLogger(EmailSender.class);
	private String emailAddress;
	private String to;
	private String from;
	private StringBuffer messageText;
	private java.lang.String subject;

 
public void addMessage(String msg) 
{
	getMessageText().append(msg);
}
/**
 * @return java.lang.String
 */
public String getEmailAddress() 
{
	// The getters replace a null field with "" and keep it, so they never return null.
	if (emailAddress == null)
	{
		emailAddress = "";
	}
	return emailAddress;
}
/**
 * @return java.lang.String
 */
public String getFrom() {
	if (from == null)
	{
		from = "";
	}
		return from;
}
/**
 * @return java.lang.StringBuffer
 */
private java.lang.StringBuffer getMessageText() 
{
	if (messageText == null)
	{
		this.messageText = new StringBuffer();
	}
	return messageText;
}
/**
 * @return java.lang.String
 */
public java.lang.String getSubject() {
	if (subject == null)
	{
		subject = "";
	}
	return subject;
}
/**
 * @return java.lang.String
 */
public String getTo() {
	if (to == null)
	{
		to = "";
	}
	return to;
}
	/**
	 * Run an email as a separate thread
	 */
	public void run() 
	{
		// The mailto URL connection takes its SMTP host from the mail.host system property; this
		// sets it, from the COMMON setting SMTP_HOST, for the whole JVM.
		System.getProperties().put("mail.host", ApplicationUtil.getSystemProperty("COMMON", "SMTP_HOST"));

		// Delivery goes to getEmailAddress(); getTo() only fills the To header text.
		try {
			//create URL
			URL url = new URL("mailto:"+getEmailAddress());
			
			//open URL connection
			URLConnection c = url.openConnection();
			
			//must set output to true
			c.setDoInput(false); //no, we won't read from it
			c.setDoOutput(true); //yes, we will write to it
 
			//connect to output stream
			c.connect();	
			
			//ref to outputStream
			PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream()));
			
			//write out message header info
			out.println("From: "+getFrom()); //who it's from
			out.println("To: "+getTo()); //who it's to
			out.println("Subject: "+getSubject()); //subject of message
			out.println(); //skip a line before the body
			
			//write out message body
			out.println(getMessageText().toString()); //print text message
			
			//close connection
			out.close();
			// the writer keeps its errors to itself
			if (out.checkError())
				throw new IOException("The SMTP server did not take the message");
		} 
		catch (MalformedURLException me) {
			log.error("The email to " + getEmailAddress() + " was not sent: " + me);
		}
		catch (IOException ioe) {
			log.error("The email to " + getEmailAddress() + " was not sent: " + ioe);
		}
	}
	/**
	 * Sends the email on a new thread.
	 */
	public void send() throws  EmailSenderException
	{
		// Only an empty address is reported to the caller; errors inside run are logged there and
		// never reach it.
		if (getEmailAddress().length() == 0)
		{
			throw new EmailSenderException("No Email Address specified");
		}

		// send returns as soon as the thread starts, before any delivery is attempted.
		new Thread (this).start();
		
	}
	/**
	 * @param newValue java.lang.String
	 */
	public void setEmailAddress(String newValue) {
		this.emailAddress = newValue;
	}
	/**
	 * @param newValue java.lang.String
	 */
	public void setFrom(String newValue) {
		this.from = newValue;
	}
	/**
	 * @param newValue java.lang.StringBuffer
	 */
	private void setMessageText(java.lang.StringBuffer newValue) {
		this.messageText = newValue;
	}
	/**
	 * @param newValue java.lang.String
	 */
	public void setSubject(java.lang.String newValue) {
		this.subject = newValue;
	}
	/**
	 * @param newValue java.lang.String
	 */
	public void setTo(String newValue) {
		this.to = newValue;
	}
}
