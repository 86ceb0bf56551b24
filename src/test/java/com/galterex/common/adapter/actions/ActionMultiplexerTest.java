/*
 * Drives an ActionMultiplexer servlet, DealerActions, mounted at /dealeractions, over HTTP with an
 * iv-user header that names the user. DealerActions registers three actions under ids and makes
 * "show" the starting action; the id query parameter picks which one runs. Each action sets the
 * next page, which Pages maps from LOGGED_IN to /loggedIn.jsp. OrdersAction copies what its
 * UserSession holds into static fields, so the tests can check which user and country were signed
 * on. Two tests send Page.cookie with a second request and another iv-user, to see how a session
 * that already holds a signed-on user reacts.
 */
package com.galterex.common.adapter.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.adapter.model.User;
import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;


import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionMultiplexerTest {


	/** An application's pages. */
	static class Pages extends URLManager {
		Pages() {
			addUrl("LOGGED_IN", "/loggedIn.jsp");
		}

		public String toString() {
			return "Pages";
		}
	}

	/** An application's action that needs the signed-on user. */
	static class OrdersAction extends SecureAction {
		/**
		 * These fields are volatile because the request thread of the server writes them and the
		 * test thread reads them.
		 */
		static volatile User user;
		static volatile String country;

		public Action getStartingAction() {
			return null;
		}

		public void proceed(HttpServletRequest request) throws ActionException {
			// preProceed runs before the UserSession is built, and the tests then expect getUser()
			// to name the user of the iv-user header.
			preProceed(request);
			UserSession session = new UserSession(request);
			user = session.getUser();
			session.setLoggedOnLocally();
			// Joins country, language and the two sign-on flags with slashes, e.g.
			// "US/en/true/true" for dealer1; the last flag is read after setLoggedOnLocally above.
			country = session.getCntryCd() + "/" + session.getLanguageCd() + "/" + session.isLoggedOn() + "/" + session.isLoggedOnLocally();
			session.setNextPage(new Pages().getURL("LOGGED_IN"));
		}
	}

	/** An application's action servlet with its own actions. */
	public static class DealerActions extends ActionMultiplexer {
		public void setupActions(ActionManager manager) {
			// As the starting action, show is also what an unknown id reaches, as the second
			// assertion of the first test checks.
			Action show = new Action() {
				public void trigger(HttpServletRequest request) {
					new CommonSession(request).setNextPage(new Pages().getURL("LOGGED_IN"));
				}
			};
			manager.registerAction("show", show);
			manager.registerAction("orders", new OrdersAction());
			manager.registerAction("fail", new Action() {
				public void trigger(HttpServletRequest request) throws ActionException {
					// An ActionException thrown here is expected to end on the application error
					// page.
					throw new ActionException("no dealer for this user");
				}
			});
			manager.setStartingAction(show);
		}
	}

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
		// The servlet is added after start under /dealeractions, the path that get() builds on.
		WebAppServer.addServlet(DealerActions.class, "/dealeractions");
	}

	/**
	 * Page.get returns the status line followed by the body. The 4 characters of "200 " are
	 * stripped, so "200 <html>..." becomes "<html>...".
	 */
	private static String get(String query, String ivUser) throws Exception {
		String page = Page.get("/dealeractions?" + query, "iv-user", ivUser);
		assertTrue(page, page.startsWith("200 "));
		return page.substring(4);
	}

	@Test
	public void theIdParameterPicksTheActionAndItsNextPageIsShown() throws Exception {
		// The page for show prints the iv-user in the span with id "user".
		assertTrue(get("id=show", "dealer1").contains("<span id=\"user\">dealer1</span>"));
		assertTrue(get("id=unknown", "dealer1").contains("<h1>Logged in</h1>"));
	}

	@Test
	public void aSecureActionSignsTheDirectoryUserOn() throws Exception {
		assertTrue(get("id=orders", "dealer1").contains("<h1>Logged in</h1>"));
		assertEquals("dealer1", OrdersAction.user.getUserID());
		assertEquals("US/en/true/true", OrdersAction.country);
		// The DEALER attribute of dealer1 holds the dealer with code 10101.
		assertEquals("10101", ((com.galterex.dealer.model.Dealer) OrdersAction.user.getUserAttribute("DEALER").getAttributeObject()).getCode());

		get("id=orders", "dealermx");
		assertEquals("dealermx", OrdersAction.user.getUserID());
		assertEquals("MX/es/true/true", OrdersAction.country);
	}

	@Test
	public void anotherUserOfTheSameSessionIsSignedOnInsteadOfTheFirst() throws Exception {
		get("id=orders", "dealer1");
		// The cookie of the request just before it carries the session in which dealer1 was signed
		// on, so this request should switch that session to dealermx.
		String page = Page.get("/dealeractions?id=orders", "iv-user", "dealermx", "Cookie", Page.cookie);
		assertTrue(page, page.contains("<h1>Logged in</h1>"));
		assertEquals("dealermx", OrdersAction.user.getUserID());
		assertEquals("MX/es/true/true", OrdersAction.country);
	}

	@Test
	public void anActionExceptionReachesTheErrorPage() throws Exception {
		assertTrue(get("id=fail", "dealer1").contains("<h1>Application error</h1>"));
		// a user the directory does not know, in a session of a signed-on user
		get("id=orders", "dealer1");
		// "nobody" is a user the directory doesn't know, sent in a session where dealer1 is signed
		// on; the request should end on the error page.
		String page = Page.get("/dealeractions?id=orders", "iv-user", "nobody", "Cookie", Page.cookie);
		assertTrue(page, page.contains("<h1>Application error</h1>"));
	}
}
