/*
 * Runs MQ request and reply transactions inside the web app and checks how a reply splits into
 * header, detail and trailer messages. One test captures the command's handler output through a
 * temporary log4j appender. The other drives MQTransactionSupport directly with its own response
 * and tracing handlers and records what they receive.
 */
package com.galterex.common.application.command;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.Message;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class MQTransactionTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void commandSendsItsTranIdAndItsHandlerGetsHeaderDetailsAndTrailer() throws Exception {
		final List<String> logged = new ArrayList<String>();
		// Only Header, Detail and Trailer messages are kept, so other logging does not affect the
		// comparison. The appender is removed in finally so it collects nothing from later tests.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				String message = String.valueOf(event.getMessage());
				if (message.matches("(Header|Detail|Trailer) msg:.*"))
					logged.add(message);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger logger = AppMQTransactionCommand.log;
		logger.addAppender(appender);
		try {
			WebAppServer.callInWebApp(() -> {
				AppMQTransactionCommand.createInstance().execute();
				return null;
			});
		} finally {
			logger.removeAppender(appender);
		}
		assertEquals(Arrays.asList("Header msg:HEADER 001 LINES, REQUEST LENGTH 17", "Detail msg:DETAIL 001 VSFRRVXI30G210102",
				"Trailer msg:TRAILER 001 LINES"), logged);
	}

	@Test
	public void transactionOutsideTheGlobalTransactionTracesAndRoutesTheReplies() throws Exception {
		final List<String> handled = new ArrayList<String>();
		final List<Object> traced = new ArrayList<Object>();
		WebAppServer.callInWebApp(() -> {
			// processHeader and processDetails return RECEIVE_NEXT_MSG to keep reading, and
			// processTrailer returns RECEIVE_NO_MORE_MSG to end the exchange. useGlobalTransaction
			// returns false, so the exchange runs outside the global transaction, and both trace
			// flags are on.
			MQTransactionSupport.mqTransaction("VEHICLES", "VSFR 4F2YZ02Z", 5000, new IResponseMsgHandler() {
				public int processHeader(String msg) {
					handled.add(msg);
					return MQTransactionSupport.RECEIVE_NEXT_MSG;
				}

				public int processDetails(String msg) {
					handled.add(msg);
					return MQTransactionSupport.RECEIVE_NEXT_MSG;
				}

				public int processTrailer(String msg) {
					handled.add(msg);
					return MQTransactionSupport.RECEIVE_NO_MORE_MSG;
				}

				public boolean useGlobalTransaction() {
					return false;
				}
			}, new IMsgTracingHandler() {
				public boolean traceSendMsg() {
					return true;
				}

				public boolean traceReceivingMsg() {
					return true;
				}

				public void traceMsg(Object msg) {
					traced.add(msg);
				}
			});
			return null;
		});
		// The 13-character request VSFR 4F2YZ02Z (4 + 1 + 8) comes back as two detail lines, one
		// per word. Five traced objects are expected, every one a JMS Message.
		assertEquals(Arrays.asList("HEADER 002 LINES, REQUEST LENGTH 13", "DETAIL 001 VSFR", "DETAIL 002 4F2YZ02Z",
				"TRAILER 002 LINES"), handled);
		assertEquals(5, traced.size());
		for (Object msg : traced)
			assertEquals(true, msg instanceof Message);
	}
}
