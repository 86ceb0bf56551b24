/*
 * Runs the mail sender against an in-memory GreenMail SMTP server started once for the class; its
 * port is published as the mail.smtp.port system property and cleared afterwards. The mailbox is
 * emptied before each test so message counts belong to that test alone.
 */
package com.galterex.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.exceptions.PropertyManagerNotFoundException;
import com.galterex.common.testers.MazdaEmailTester;
import com.galterex.common.testsupport.WebAppServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EMazdamailsenderTest {

	private static GreenMail mailServer;

	@BeforeClass
	public static void startMailServer() throws Exception {
		WebAppServer.start();
		// A dynamic port keeps concurrent runs from colliding on a fixed SMTP port.
		mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mailServer.start();
		System.setProperty("mail.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
	}

	@AfterClass
	public static void stopMailServer() {
		System.clearProperty("mail.smtp.port");
		mailServer.stop();
	}

	@Before
	public void emptyMailbox() throws Exception {
		mailServer.purgeEmailFromAllMailboxes();
	}

	@Test
	public void testerMailsTheGroupThroughTheSmtpHost() throws Exception {
		MazdaEmailTester.main(new String[0]);

		MimeMessage[] received = mailServer.getReceivedMessages();
		// GreenMail keeps one copy per recipient, and the group has two TO addresses, so one send
		// yields two messages.
		assertEquals(2, received.length);
		MimeMessage message = received[0];
		assertEquals("EMDCS notification", message.getSubject());
		assertEquals("emdcs-framework@mail.example", message.getFrom()[0].toString());
		assertEquals("vehicle.support@mail.example", message.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("fleet.desk@mail.example", message.getRecipients(Message.RecipientType.TO)[1].toString());
		String body = GreenMailUtil.getBody(message);
		assertTrue(body.startsWith("This is a test message"));
		// The body carries the stack trace of the Throwable the tester passes in.
		assertTrue(body.contains("java.lang.Throwable: java.lang.test exception has occured"));
		assertTrue(body.contains("at com.galterex.common.testers.MazdaEmailTester.main"));
	}

	@Test
	public void unknownGroupSendsNothing() throws Exception {
		try {
			new EMazdamailsender().SendMazdaMail("NO_SUCH_GROUP", "text", new Throwable());
			// fail makes the exception required; the zero count then shows nothing was sent before
			// it was thrown.
			fail();
		} catch (PropertyManagerNotFoundException expected) {
		}
		assertEquals(0, mailServer.getReceivedMessages().length);
	}
}
