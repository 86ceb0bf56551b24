package com.galterex.common.adapter.mq;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.Servlet;

import org.junit.Test;

public class MQMessageActionMultiplexerTest {

	private static MQMessageTranIDManager tranIDManager(String servletName) throws Exception {
		Servlet servlet = WebAppServer.servlet(servletName);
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
		String base = WebAppServer.start();
		for (String path : new String[] { "/mq", "/mqaction" }) {
			HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
			assertEquals(path, 200, connection.getResponseCode());
		}
	}
}
