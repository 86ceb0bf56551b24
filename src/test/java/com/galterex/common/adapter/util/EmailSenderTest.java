/*
 * Checks that EmailSender delivers a message over SMTP and that an undeliverable message is
 * reported in the log. The first test starts an in-process GreenMail SMTP listener on port 25 of
 * the loopback address, sends through a fully set sender and reads the received message back. The
 * second test points the COMMON SMTP_HOST setting at an address with no listener and catches ERROR
 * events with a log4j appender. Each test starts the web app before using the sender, and each
 * undoes what it changed in a finally block.
 */
package com.galterex.common.adapter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.WebAppServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class EmailSenderTest {

	@Test
	public void aMessageReachesTheSmtpServerOfTheSetting() throws Exception {
		WebAppServer.start();
		// the JDK's mailto: connection speaks SMTP on port 25 of the host in COMMON SMTP_HOST
		GreenMail mailServer = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mailServer.start();
		try {
			EmailSender sender = new EmailSender();
			try {
				// A sender with no address set must refuse with EmailSenderException; fail is
				// reached only if send returns normally.
				sender.send();
				fail("no address");
			} catch (EmailSenderException expected) {
			}
			// The address and the To header are set separately; the To header checked below is the
			// display-name form given to setTo.
			sender.setEmailAddress("dealer.support@mail.example");
			sender.setFrom("emdcs@mail.example");
			sender.setTo("Dealer Support <dealer.support@mail.example>");
			sender.setSubject("Order 42");
			sender.addMessage("The order was placed.");
			sender.send();

			// Waits up to 10 000 ms for one message and returns false on timeout, so the check
			// holds whether delivery happens on this thread or another.
			assertTrue(mailServer.waitForIncomingEmail(10000, 1));
			MimeMessage message = mailServer.getReceivedMessages()[0];
			assertEquals("Order 42", message.getSubject());
			assertEquals("Dealer Support <dealer.support@mail.example>", message.getHeader("To")[0]);
			// contains rather than equals, since the body text may carry more than the one added
			// line.
			assertTrue(GreenMailUtil.getBody(message).contains("The order was placed."));
		} finally {
			// Stopped in finally so port 25 is freed even when an assertion throws.
			mailServer.stop();
		}
	}

	@Test
	public void aMessageThatCannotBeSentIsReportedInTheLog() throws Exception {
		WebAppServer.start();
		// Holds the rendered text of ERROR events only; events at other levels are dropped by the
		// appender.
		final List errors = new ArrayList();
		AppenderSkeleton capture = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (Level.ERROR.equals(event.getLevel()))
					errors.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		// The setting is changed on this Properties object directly, so the original SMTP_HOST is
		// put back in finally for later tests.
		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		String host = common.getProperty("SMTP_HOST");
		// no SMTP server listens there
		common.setProperty("SMTP_HOST", "127.0.0.2");
		// Attached to the package logger so events from loggers in this package reach the
		// appender; it is removed again in finally.
		Logger.getLogger("com.galterex.common.adapter.util").addAppender(capture);
		try {
			EmailSender sender = new EmailSender();
			sender.setEmailAddress("dealer.support@mail.example");
			sender.addMessage("The order was placed.");
			// run is called on the test thread, so the failure is logged before the assertion
			// reads the list; it must log, not throw.
			sender.run();
			// Exactly one ERROR event, starting with the given text; the list's text is the
			// failure message.
			assertTrue(errors.toString(), errors.size() == 1 && ((String) errors.get(0)).startsWith("The email to dealer.support@mail.example was not sent"));
		} finally {
			Logger.getLogger("com.galterex.common.adapter.util").removeAppender(capture);
			common.setProperty("SMTP_HOST", host);
		}
	}
}
