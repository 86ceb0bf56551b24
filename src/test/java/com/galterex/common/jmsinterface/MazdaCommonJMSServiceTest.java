/*
 * Tests the JMS service against the web app's queues, where each request text is answered by a
 * HEADER line, one DETAIL line per blank-separated field and a TRAILER line. The messaging tests
 * run through callInWebApp so the service is built with the web app's class loader. UntilTrailer
 * is the listener given to browse and receive so that collection ends at the TRAILER line.
 */
package com.galterex.common.jmsinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;

public class MazdaCommonJMSServiceTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/** Collects the messages until the trailer. */
	static class UntilTrailer extends EmazdaJMSMessageCollectionBuilderListener {
		/**
		 * Complete once the last collected line begins with TRAILER; an empty list is never
		 * complete, so a listener that has seen nothing keeps waiting.
		 */
		public boolean isComplete() {
			List lines = getMessageVector();
			return !lines.isEmpty() && ((String) lines.get(lines.size() - 1)).startsWith("TRAILER");
		}
	}

	@Test
	public void vehiclesServiceTalksToTheMainframe() throws Exception {
		WebAppServer.callInWebApp(() -> {
			MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService("VEHICLES");

			String id = service.send("VSFR 4F2YZ02Z");
			// The header counts two fields and the 13 characters of "VSFR 4F2YZ02Z" (4, one space,
			// 8); receive with only the id returns just this first line.
			assertEquals("HEADER 002 LINES, REQUEST LENGTH 13", service.receive(id));

			assertTrue(service.isMessageAvailable(id));
			// browseFirst shows the next line without taking it, since the browse and the receive
			// below both still start at DETAIL 001.
			assertEquals("DETAIL 001 VSFR", service.browseFirst());
			UntilTrailer browsed = new UntilTrailer();
			service.browse(browsed);
			List rest = Arrays.asList("DETAIL 001 VSFR", "DETAIL 002 4F2YZ02Z", "TRAILER 002 LINES");
			assertEquals(rest, browsed.getMessageVector());

			UntilTrailer received = new UntilTrailer();
			service.receive(id, received);
			assertEquals(rest, received.getMessageVector());
			// Receiving with the listener took the lines that browsing only looked at, so none are
			// left for this id.
			assertFalse(service.isMessageAvailable(id));

			assertEquals("HEADER 001 LINES, REQUEST LENGTH 6", service.sendReceiveMessage("VSFR12"));
			service.setTimeout(1000);
			assertEquals(Arrays.asList("DETAIL 001 VSFR12", "TRAILER 001 LINES"), service.receiveAllMessages());

			long start = System.currentTimeMillis();
			// With nothing left for the first id, receive waits out the one-second timeout set
			// above and returns null; the check allows a margin below 1000 ms.
			assertNull(service.receive(id));
			assertTrue(System.currentTimeMillis() - start >= 900);
			return null;
		});
	}

	@Test
	public void theAdviceThatSetsAMessageIdIsForItsOwnMessageOnly() throws Exception {
		WebAppServer.callInWebApp(() -> {
			MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService("VEHICLES");
			List texts = new ArrayList();
			service.setAdvice(message -> {
				try {
					texts.add(((TextMessage) message).getText());
				} catch (JMSException e) {
					throw new IllegalStateException(e);
				}
			});
			String first = service.send("VSFR 1", "ID-1".getBytes());
			String second = service.send("VSFR 2");
			service.receive(first, new UntilTrailer());
			service.receive(second, new UntilTrailer());
			// The advice collects each text it is shown; the check requires the second request,
			// sent without a message id, to reach the advice too.
			assertTrue(texts.toString(), texts.contains("VSFR 2"));
			return null;
		});
	}

	@Test
	public void resourceIdsComeFromTheSettings() throws Exception {
		MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService("EMDCS");
		List ids = new java.util.ArrayList();
		for (java.util.Iterator iter = service.getResourceIds(); iter.hasNext();)
			ids.add(iter.next());
		assertEquals(Arrays.asList("EMDCS", "VEHICLES"), ids);
		assertNull(EmazdaJMSServiceFactory.createEmazdaJMSService("NOSUCH"));
	}
}
