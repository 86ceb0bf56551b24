/*
 * Checks that the two MQ multiplexer servlets of the web app load their transaction ids at start
 * and then answer requests. tranIDManager reads a servlet's mqMessageTranIDManager field by
 * reflection, so its ids can be looked up by name.
 */
package com.galterex.common.adapter.mq;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;

import java.lang.reflect.Field;

import javax.servlet.Servlet;

import org.junit.Test;

public class MQMessageActionMultiplexerTest {

	private static MQMessageTranIDManager tranIDManager(String servletName) throws Exception {
		Servlet servlet = WebAppServer.servlet(servletName);
		// getDeclaredField searches only the servlet's own runtime class, so the field has to be
		// declared there rather than in a superclass.
		Field field = servlet.getClass().getDeclaredField("mqMessageTranIDManager");
		field.setAccessible(true);
		return (MQMessageTranIDManager) field.get(servlet);
	}

	@Test
	public void bothMultiplexersLoadTheTranIdsAtStart() throws Exception {
		WebAppServer.start();
		assertEquals("VSFR", tranIDManager("mqMultiplexer").getTranID("VehicleSferRetrieve"));
		assertEquals("DLRR", tranIDManager("mqActionMultiplexer").getTranID("DealerRetrieve"));
	}

	@Test
	public void multiplexersServeRequestsAfterTheirInit() throws Exception {
		for (String path : new String[] { "/mq", "/mqaction" }) {
			// The first three characters of the page are its status code; the path is the
			// assertion message, so a failure names the servlet.
			assertEquals(path, "200", Page.get(path).substring(0, 3));
		}
	}
}
