package com.galterex.common.adapter.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.testsupport.WebAppServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionMultiplexerTest {

	private static String base;

	/** An application's pages. */
	static class Pages extends URLManager {
		Pages() {
			addUrl("LOGGED_IN", "/loggedIn.jsp");
		}

		public String toString() {
			return "Pages";
		}
	}

	/** An application's action servlet with its own actions. */
	public static class DealerActions extends ActionMultiplexer {
		public void setupActions(ActionManager manager) {
			Action show = new Action() {
				public void trigger(HttpServletRequest request) {
					new CommonSession(request).setNextPage(new Pages().getURL("LOGGED_IN"));
				}
			};
			manager.registerAction("show", show);
			manager.registerAction("fail", new Action() {
				public void trigger(HttpServletRequest request) throws ActionException {
					throw new ActionException("no dealer for this user");
				}
			});
			manager.setStartingAction(show);
		}
	}

	@BeforeClass
	public static void startWebApp() throws Exception {
		base = WebAppServer.start();
		WebAppServer.addServlet(DealerActions.class, "/dealeractions");
	}

	private static String get(String query) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/dealeractions?" + query).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
			return text.useDelimiter("\\A").next();
		}
	}

	@Test
	public void theIdParameterPicksTheActionAndItsNextPageIsShown() throws Exception {
		assertTrue(get("userid=jdealer&id=show").contains("<h1>Logged in</h1>"));
		assertTrue(get("userid=jdealer&id=unknown").contains("<h1>Logged in</h1>"));
	}

	@Test
	public void anActionExceptionReachesTheErrorPage() throws Exception {
		assertTrue(get("userid=jdealer&id=fail").contains("<h1>Application error</h1>"));
	}
}
