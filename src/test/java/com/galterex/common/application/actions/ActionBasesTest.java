/*
 * Extends the action base classes as an application would and drives them through the embedded web
 * app with Page requests. DealerAction, run by DealerActionServlet, prints device flags, the
 * user's dealers, those that pass a filter and the user's own dealer; VinApplicationServlet
 * registers a view action under an ID next to a default one; QueueServlet uses the request
 * context's queued action; DecoratedRequestServlet and FailingServlet check the request and the
 * error page of the initialization servlet base. The servlets are mounted once before the tests,
 * and each test compares the status-prefixed page text that Page returns.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galterex.common.application.wurfl.supports.IUserDeviceInfo;
import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.exceptions.ActionException;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ModuleConfig;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The action bases as an application extends them: its Struts action (run by a plain servlet here)
 * and its action-registry servlet.
 */
public class ActionBasesTest {

	/**
	 * User-Agent values of different device families; the expected flags in the first test depend
	 * on the device each one resolves to.
	 */
	private static final String PHONE = "Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1";
	private static final String TABLET = "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10";
	private static final String ANDROID_PHONE = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36";
	private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Mobile/15E148 Safari/604.1";
	private static final String BLACKBERRY = "BlackBerry9700/5.0.0.862 Profile/MIDP-2.1 Configuration/CLDC-1.1 VendorID/331";
	private static final String CRAWLER = "Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)";
	private static final String DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:109.0) Gecko/20100101 Firefox/115.0";

	/** The application's action: prints the device answers, its dealers, those ending in 2 and its own dealer. */
	public static class DealerAction extends EmazdaActionAbstract {
		/**
		 * Prints isRequestFromDevice, then the tablet, wireless, WAP and touch flags, then "
		 * |"-separated sections: all dealers, the filtered dealers and the own dealer code or "-".
		 */
		protected ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest req,
				HttpServletResponse resp) throws Exception {
			// The device answers come from the user context, not from the request itself.
			IUserDeviceInfo info = getUserContext(req).getUserDeviceInfo(req);
			StringBuilder out = new StringBuilder(isRequestFromDevice(req) + " " + info.isTabletDevice() + " "
					+ info.isWirelessDevice() + " " + info.isWapDevice() + " " + info.isTouchDevice() + " |");
			// The unfiltered list is walked with hasMoreDealer and nextDealer.
			for (IDlrListIterator iter = getDealers(req); iter.hasMoreDealer();) {
				out.append(" ").append(iter.nextDealer().getCode());
			}
			out.append(" |");
			// Only codes ending in 2 pass, so of 10101 10102 just 10102 is printed.
			for (Iterator iter = getDealers(req, new IDealerListFilter() {
				public boolean accept(Dealer dealer) {
					return dealer.getCode().endsWith("2");
				}
			}).iterator(); iter.hasNext();) {
				out.append(" ").append(((Dealer) iter.next()).getCode());
			}
			Dealer own = getDealer(req);
			// "-" when getDealer returns null, as for the district user.
			out.append(" | ").append(own != null ? own.getCode() : "-");
			resp.getWriter().print(out);
			// The response is already written, so no forward is returned.
			return null;
		}
	}

	public static class DealerActionServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			try {
				// The base's execute is called with a bare mapping and no form; any exception is
				// wrapped so doGet can throw it as IOException.
				new DealerAction().execute(new ActionMapping(), null, req, resp);
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	}

	/** Queues the action named by "push" in the session, then reads and takes the queued one. */
	public static class QueueServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			RequestContext context = ContextFactory.getInstance().createRequestContext(req);
			if (req.getParameter("push") != null) {
				context.pushAction(new EMDCSActionInfo(req.getParameter("push"), null));
			}
			// Read before popAction and again after it, so the output "true <path> false" shows
			// that taking the action empties the queue.
			boolean queued = context.hasQueuedAction();
			EMDCSActionInfo info = context.popAction();
			resp.getWriter().print(queued + " " + (info != null ? info.getMappingModulePrefix() + info.getActionPath() : "-") + " "
					+ context.hasQueuedAction());
		}
	}

	/**
	 * Minimal action: invoke does nothing, the view URL is fixed at construction and the servlet
	 * context is kept as set.
	 */
	static class ViewAction implements EmazdaActionInterface {
		private final String view;

		private ServletContext context;

		ViewAction(String view) {
			this.view = view;
		}

		public void invoke(HttpServletRequest req, HttpServletResponse resp) throws ActionException {
		}

		public void setContext(ServletContext sc) {
			context = sc;
		}

		public ServletContext getContext() {
			return context;
		}

		public String getViewUrl(HttpServletRequest req) {
			return view;
		}
	}

	/** The application's servlet: action "check" shows the VIN form, the default action its result page. */
	public static class VinApplicationServlet extends EMDCSApplicationServletAbstract {
		/**
		 * Requests with ID=check show /vin.jsp; all others fall to the default action.
		 */
		protected void registerAction(EmazdaActionRegistry registry) {
			registry.addAction("check", new ViewAction("/vin.jsp"));
		}

		protected EmazdaActionInterface getDefaultAction() {
			return new ViewAction("/vinAccepted.jsp");
		}
	}

	/** Adds two parameters to the request the servlet base hands on, and prints what the request answers. */
	public static class DecoratedRequestServlet extends EMDCSInitializationServlet {
		public void doPerform(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// The cast relies on the base handing doPerform a decorated request.
			EMDCSRequestDecorator decorated = (EMDCSRequestDecorator) request;
			decorated.addRequestParameter("dealer", "10101");
			decorated.addRequestParameter("name", "A B");
			// Prints the query string, the ID values, the added dealer values and the name array
			// from the parameter map.
			response.getWriter().print(decorated.getQueryString() + " " + Arrays.toString(decorated.getParameterValues("ID")) + " "
					+ Arrays.toString(decorated.getParameterValues("dealer")) + " "
					+ Arrays.toString((String[]) decorated.getParameterMap().get("name")));
		}
	}

	public static class FailingServlet extends EMDCSInitializationServlet {
		public void doPerform(HttpServletRequest request, HttpServletResponse response) {
			// Angle brackets in the message let the test see how the error page escapes it.
			throw new IllegalStateException("dealer <10101> is closed");
		}
	}

	public static class UnSecureAction extends EmdcsUnSecureActionAbstract {
		protected ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
				HttpServletResponse response) {
			return null;
		}
	}

	@BeforeClass
	public static void addTheApplicationServlets() throws Exception {
		// Started before any servlet is added, since the servlets are mounted into the running
		// app.
		WebAppServer.start();
		WebAppServer.addServlet(DealerActionServlet.class, "/app/dealers");
		WebAppServer.addServlet(VinApplicationServlet.class, "/app/vin");
		WebAppServer.addServlet(QueueServlet.class, "/app/queue");
		WebAppServer.addServlet(FailingServlet.class, "/app/failing");
		WebAppServer.addServlet(DecoratedRequestServlet.class, "/app/decorated");
	}

	@Test
	public void actionAnswersWhetherTheRequestComesFromADevice() throws Exception {
		// For this phone: from a device true, tablet false, wireless true, WAP true, touch false;
		// dealer1 has empty dealer lists and own dealer 10101.
		assertEquals("200 true false true true false | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", PHONE));
		assertEquals("200 true true true false true | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", TABLET));
		assertEquals("200 false false false false false | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", DESKTOP));
		// agents that no entry matches get the catch-all device of their family
		assertEquals("200 true false true false true | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", ANDROID_PHONE));
		assertEquals("200 true false true false true | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", IPHONE));
		// Same family fallback without touch.
		assertEquals("200 true false true false false | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", BLACKBERRY));
		// A crawler counts as no device at all, like the desktop agent.
		assertEquals("200 false false false false false | | | 10101", Page.get("/app/dealers", "iv-user", "dealer1", "User-Agent", CRAWLER));
	}

	@Test
	public void actionListsAndFiltersTheDealersOfTheUser() throws Exception {
		// district1 lists 10101 and 10102, the filter keeps 10102, and it has no own dealer, so
		// "-".
		assertEquals("200 false false false false false | 10101 10102 | 10102 | -", Page.get("/app/dealers", "iv-user", "district1", "User-Agent", DESKTOP));
	}

	@Test
	public void applicationServletDispatchesByIdToTheRegisteredActionAndItsView() throws Exception {
		// With a user, ID=check shows the form and no ID shows the default result page.
		assertTrue(Page.get("/app/vin?ID=check", "iv-user", "dealer1").contains("<h1>Vehicle identification number</h1>"));
		assertTrue(Page.get("/app/vin", "iv-user", "dealer1").contains("<h1>The VIN is valid.</h1>"));
		// Without a user header the login page is shown; in development the userid parameter alone
		// signs the user in.
		assertTrue(Page.get("/app/vin?ID=check").contains("<h1>Local login</h1>"));
		assertTrue(Page.get("/app/vin?userid=dealer1").contains("<h1>The VIN is valid.</h1>"));
		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		// Under PROD the userid parameter no longer signs in; the setting is put back in finally.
		common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "PROD");
		try {
			assertTrue(Page.get("/app/vin?userid=dealer1").contains("<h1>Local login</h1>"));
		} finally {
			common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "DEVELOPMENT");
		}
	}

	@Test
	public void requestContextKeepsOneQueuedActionUntilItIsTaken() throws Exception {
		// Pushed and read in the same request; the second request finds nothing queued.
		assertEquals("200 true /vinvalidation false", Page.get("/app/queue?push=/vinvalidation"));
		assertEquals("200 false - false", Page.get("/app/queue"));
	}

	@Test
	public void actionMappingsOfTheStrutsConfig() throws Exception {
		// The post runs the local login action, after which its mapping is read from the module
		// config in the servlet context.
		Page.post("/localloginaction.do", "userid=dealer1");
		ModuleConfig config = (ModuleConfig) ApplicationContext.getInstance().getServletContext().getAttribute(Globals.MODULE_KEY);
		EMDCSLocalLoginActionMapping login = (EMDCSLocalLoginActionMapping) config.findActionConfig("/localloginaction");
		// The post leaves the mapping in the complete state.
		assertEquals(ICommonApplicationConstants.LOCAL_LOGIN_STATE_PROCESS_COMPLETE, login.getProcessingState());
		assertTrue(((EmazdaNoCacheActionMapping) config.findActionConfig("/vinvalidation")).isNocacheEnabled());
	}

	@Test
	public void unsecureActionHandsOnTheNullForwardOfAWrittenResponse() throws Exception {
		// Null mapping, form, request and response are accepted, and the result is null.
		assertNull(new UnSecureAction().execute(null, null, null, null));
	}

	@Test
	public void requestOfTheServletBaseAnswersWithItsAddedParameters() throws Exception {
		// The added parameters follow the existing query string, URL-encoded ("A B" as "A+B"), and
		// are read back through both getParameterValues and getParameterMap.
		assertEquals("200 ID=check&dealer=10101&name=A+B [check] [10101] [A B]", Page.get("/app/decorated?ID=check", "iv-user", "dealer1"));
		// Without an ID the query string holds only the added parameters and the ID values are
		// null.
		assertEquals("200 dealer=10101&name=A+B null [10101] [A B]", Page.get("/app/decorated", "iv-user", "dealer1"));
	}

	@Test
	public void initializationServletShowsTheErrorOfItsPageAsText() throws Exception {
		String page = Page.get("/app/failing", "iv-user", "dealer1");
		// The exception is shown with its message HTML-escaped: "<" as "&lt;" and ">" as "&gt;".
		assertTrue(page, page.contains("java.lang.IllegalStateException: dealer &lt;10101&gt; is closed"));
	}
}
