package com.galterex.common.mail;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.constants.CommonConstants;
import com.galterex.common.exceptions.PropertyManagerNotFoundException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends notification mail through the SMTP host of the COMMON settings. Other JavaMail settings
 * (mail.smtp.port, ...) may be given as system properties.
 */
public class EMazdamailsender implements CommonConstants {

	/**
	 * Mails the text and the stack trace of the Throwable to the addresses that the COMMON key
	 * groupKey lists, separated by DEFAULT_DELIM.
	 */
	public void SendMazdaMail(String groupKey, String text, Throwable throwable)
			throws PropertyManagerNotFoundException, MessagingException {
		EMDCSPropertiesManager manager = EMDCSPropertiesManager.getInstance();
		String recipients = manager.getProperty(COMMON, groupKey);
		String delim = manager.getProperty(COMMON, DEFAULT_DELIM);

		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", manager.getProperty(COMMON, SMTP_HOST));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(manager.getProperty(COMMON, DEFAULT_NOTIFICATION_MAIL_FROM)));
		StringTokenizer tokens = new StringTokenizer(recipients, delim);
		while (tokens.hasMoreTokens()) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(tokens.nextToken().trim()));
		}
		message.setSubject(manager.getProperty(COMMON, DEFAULT_NOTIFICATION_MAIL_SUBJECT));

		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		message.setText(text + "\n\n" + trace);
		Transport.send(message);
	}
}
