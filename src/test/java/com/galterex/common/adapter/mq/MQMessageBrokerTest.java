/*
 * Tests MQMessageBroker and MessageProcessor by sending fixed-width requests and reading
 * multi-line replies. Each MQRequest holds one VehicleRequestParser per VIN and one
 * LinesResponseParser, which collects lines up to a trailer. reply() builds the lines expected
 * back for one VIN. All calls run inside the web app.
 */
package com.galterex.common.adapter.mq;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MQMessageBrokerTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/** A vehicle request: tran id, VIN and dealer code in fixed-width fields. */
	static class VehicleRequestParser extends MQRequestParser {
		private final String vin;

		VehicleRequestParser(String vin) {
			this.vin = vin;
			// Called only after vin is set, because the VIN field is filled from it.
			loadRequestParameters();
		}

		public void loadRequestParameters() {
			// The widths add up to 8 + 17 + 5 = 30, the request length the expected header
			// reports.
			addRequestParameter("TRAN", "EMDC", 8);
			addRequestParameter("VIN", vin, 17);
			addRequestParameter("DEALER", "10101", 5);
		}
	}

	/** Keeps the lines of the latest reply; a header starts a new one, the trailer ends it. */
	static class LinesResponseParser extends MQResponseParser {
		private final List<String> lines = new ArrayList<String>();

		public void parseResult(String response) {
			// A header drops the lines of the previous reply, and a trailer marks the reply
			// complete.
			if (response.startsWith("HEADER"))
				lines.clear();
			lines.add(response);
			setIsComplete(response.startsWith("TRAILER"));
		}

		public Object getParsedObject() {
			// Returns a copy, so a later header clearing the lines doesn't change a list already
			// handed out.
			return new ArrayList<String>(lines);
		}
	}

	private static MQRequest request(String... vins) {
		MQRequest request = new MQRequest();
		for (String vin : vins)
			request.addMQRequestParser(new VehicleRequestParser(vin));
		request.setResponseParser(new LinesResponseParser());
		request.setWaitMilliSeconds(5000);
		return request;
	}

	private static List<String> reply(String vin) {
		return Arrays.asList("HEADER 003 LINES, REQUEST LENGTH 30", "DETAIL 001 EMDC", "DETAIL 002 " + vin,
				"DETAIL 003 10101", "TRAILER 003 LINES");
	}

	@Test
	public void brokerSendsFixedWidthRequestsAndParsesTheReplies() throws Exception {
		WebAppServer.callInWebApp(() -> {
			MQMessageBroker broker = new MQMessageBroker("EMDCS");
			assertEquals(reply("JM1BK32F"), broker.getObject(request("JM1BK32F")));

			// getObjects and sendGetObjects both return one reply per request parser, in the order
			// the VINs were added.
			assertEquals(Arrays.asList(reply("JM1BK32F"), reply("4F2YZ02Z")),
					broker.getObjects(request("JM1BK32F", "4F2YZ02Z")));
			assertEquals(Arrays.asList(reply("JM1BK32F"), reply("4F2YZ02Z")),
					broker.sendGetObjects(request("JM1BK32F", "4F2YZ02Z")));

			MQRequest sent = request("JM1CW2BL");
			// The message id returned by sendObject is set on the request so that getObject reads
			// the reply to that message.
			sent.setMsgID(broker.sendObject(sent));
			assertEquals(reply("JM1CW2BL"), broker.getObject(sent));
			return null;
		});
	}

	@Test
	public void aReplyIsReceivedByTheIdThatSendMessageReturned() throws Exception {
		WebAppServer.callInWebApp(() -> {
			MessageProcessor processor = new MessageProcessor();
			processor.setProcessorName("EMDCS");
			// "EMDC JM1BK32F" is 4 + 1 + 8 = 13 characters, matching the length reported in the
			// expected header.
			byte[] id = processor.sendMessage("EMDC JM1BK32F");
			String line = processor.receiveMessage(id);
			assertEquals("HEADER 002 LINES, REQUEST LENGTH 13", line);
			// Each further line of the reply is read with the id that sendMessage returned, until
			// the trailer arrives.
			while (!line.startsWith("TRAILER"))
				line = processor.receiveMessage(id);
			return null;
		});
	}
}
