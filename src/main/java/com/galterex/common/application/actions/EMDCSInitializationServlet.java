/*
 * Abstract servlet base that performs shared framework startup and guards each request with a
 * logon check before handing it to the subclass's doPerform. Startup registers the servlet
 * context, builds the dealer collection cache once under EMDCSFramework.lock and assigns the
 * static logger. Unauthenticated callers are forwarded to the login page. Otherwise a user context
 * is built, a view helper and the Struts locale are stored in the session, and the URL redirector
 * is offered the request. If it does not redirect, doPerform runs on a WSL-header-filtered
 * request, with unhandled exceptions answered by an HTML error page.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;
import com.galterex.common.application.actions.urlredirect.UrlRedFactory;
import com.galterex.common.configuration.EMDCSFramework;
import com.galterex.common.configuration.EmdcsRuntimeEnvironment;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.log.LogControllerConnector;
import com.galterex.common.model.cache.EmazdaCacheBuilder;
import com.galterex.common.util.resourcebundle.util.EmazdaResourceBundleConstants;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

public abstract class EMDCSInitializationServlet extends HttpServlet implements Servlet  {
 
	/**
	 * Stays null until init runs; every method here logs through it, so they rely on the container
	 * calling init first.
	 */
	private static Logger log = null;

	public EMDCSInitializationServlet() {
		super();
	}

	public void init() throws ServletException {

		ApplicationContext.getInstance().setServletContext(getServletContext());
		log = EMDCSLogger.getLogger(EMDCSInitializationServlet.class);
		
		log.info("INITIALIZATION STARTS...............");
		synchronized (EMDCSFramework.lock) {
			if (!EMDCSFramework.initialized()) {
				log.info("Building Dealer Collection cache STARTS from: " +  getClass().getName());
				EmazdaCacheBuilder.buildDealerCollectionCache();
				log.info("Building Dealer Collection cache END from:" +  getClass().getName());
				EMDCSFramework.initialize();
			}

			log = EMDCSLogger.getLogger(EMDCSInitializationServlet.class);
		}

		super.init();
		
		log.info("INITIALIZATION COMPLETE...............");

	}

	// OVERRIDE THIS METHOD
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		performTask(request, response);
	}

	// OVERRIDE THIS METHOD
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		performTask(request, response);
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The login forward records the requested URI in a request attribute and returns before
		// any user context or session state is built.
		if (checkLogonStatus(request)) {
			log.info("REDIRECTING TO LOCAL LOGIN ...............");
			log.info(getServletContext().getServletContextName());

			log.info("Request URI:" + request.getRequestURI());
			request.setAttribute("$_LOCAL_LOGIN_TARGET_URI_$",
					request.getRequestURI());

			getServletContext().getRequestDispatcher("/defaultLoginNormal.jsp")
					.forward(request, response);
			return;
		}

		log.info("Processing Locale Now....");
		UserContext userContext = checkAndBuildUserContext(request, response);

		// BUILD AND PUT INTO THE SESSION
		DealerCollectionViewHelper helper = (DealerCollectionViewHelper) request
				.getSession().getAttribute("UserInfoBean");
		
		// Created once per session; later requests keep the first helper.
		if(helper == null){
			helper = new DealerCollectionViewHelper(userContext);
			request.getSession().setAttribute("UserInfoBean", helper);
		}
		
		Locale currentLocale = (Locale) request.getSession().getAttribute(
				Globals.LOCALE_KEY);
		if (currentLocale != null) {
			request.getSession().setAttribute(
					EmazdaResourceBundleConstants.CURRENT_LOCALE,
					currentLocale);
		}

		// WHETHER TO REDIRECT TO ANOTHER SERVLET
		boolean redirected = false;
		// A failing redirector is treated as no redirect, so the request falls through to
		// doPerform.
		try {
			redirected = UrlRedFactory.getInstance().getUrlRedirector()
					.redirectToAlternateUrl(request, response, userContext);
		} catch (Exception e) {

		}

		if (!redirected) {
			forwardToBase(request, response);
		}
	}

	private void forwardToBase(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			// The subclass sees headers only through the WSL group filter, while the user context
			// above was built from the unfiltered request.
			EMDCSRequestDecorator decRequest = new EMDCSRequestDecorator(request);
			decRequest.setHeaderFilter(WSLGroupRequestFilter.getInstance());
			doPerform(decRequest, response);
		} catch (Exception exp) {
			// Servlet and IO exceptions propagate; any other exception is logged and answered with
			// a small HTML error page whose exception text and cause are escaped with
			// ResponseUtils.filter before being written.
			if (exp instanceof ServletException)
				throw (ServletException) exp;

			if (exp instanceof IOException)
				throw (IOException) exp;

			log.error("Exception in doPerform()....Exiting from doPerform() now "+exp.toString());
			log.debug("Exception stack trace ", exp);

			response.setContentType("text/html");
			PrintWriter out = response.getWriter();

			out.println("<html>"
					+ "<head><title>Application Error</title></head>" + "<body>"
					+ "<h2>Sorry</h2><p>An error occurred while processing this page.</p>"
					+ "<table ");
			out.println("order=1>" + "<tr><td><b>Error Information: </b> "
					+ ResponseUtils.filter(exp.toString()) + "</td></tr>"
					+ "<tr><td><b>Cause: </b>" + ResponseUtils.filter(String.valueOf(exp.getCause()))
					+ "</td></tr></table><p> We apologize for the ");
			out.println("inconvenience and will work to correct the problem."
					+ "</p></body>" + "</html>");

		}

	}

	public abstract void doPerform(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException;

	/**
	 * Returns true, sending the caller to login, when no user context can be built or it is not
	 * logged on and the user id is null or empty; factory exceptions are ignored and count as no
	 * context. E.g. outside development, no iv-user header and no logged-on context gives true,
	 * while ?userid=abc in development gives false.
	 */
	private boolean checkLogonStatus(HttpServletRequest request) {
		String userId = request.getHeader("iv-user");

		// the local login parameter stands for the header only in development
		if (userId == null && EmdcsRuntimeEnvironment.isDevelopment())
			userId = request.getParameter("userid");

		log.debug("User id from wsl header or local request param:"+userId);
		
		UserContext context=null;
		try{
			log.debug("Attempt to create the user context");
			context = ContextFactory.getInstance().createUserContext(request);
		}catch(Exception e){
			
		} 
		
		
		if(context == null || !context.isLoggedOn()){
			log.debug("User is not logged on. Checking userId value");
			
			if(userId == null || userId.length()<=0)
			{
				log.debug("Return true to caller");
				return true;
			}
			log.debug("userid value is present. Return false to caller");
		}
		
		return false;
	}

	private UserContext checkAndBuildUserContext(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		// In development the userid parameter becomes an iv-user header on a decorated request, so
		// the factory builds the context as if that header had arrived.
		String userId = EmdcsRuntimeEnvironment.isDevelopment() ? request.getParameter("userid") : null;
		HttpServletRequest userRequest = request;
		if (userId != null) {
			EMDCSRequestDecorator localLoginRequest = new EMDCSRequestDecorator(	request);
			localLoginRequest.addHeader("iv-user", userId);
			userRequest = localLoginRequest;
		}
		// now build the usercontext using the userRequest
		UserContext userContext = null;
		try {
			userContext = ContextFactory.getInstance().createUserContext(userRequest);		
			// Logged-on status comes from whether a user was resolved, and the context also
			// receives this servlet's ServletContext.
			userContext.setLoggedOn(userContext.getUser() != null);
			// put the servlet context into the user context
			userContext.setServletContext(getServletContext());
			
		} catch (UserContextException use) {
			log.error("Exception Occuring while building usercontext " + use.getMessage());
			use.printStackTrace();
			throw new ServletException(use);
		}

		return userContext;
	}

	/**
	 * Hook for locale processing; does nothing by default.
	 */
	protected void processLocale(HttpServletRequest req, HttpServletResponse resp) 
	{
	}

	public void destroy() {
		log.debug("Destoying the LogControllerConnector for module:"+ApplicationContext.getInstance().getAppName());
		LogControllerConnector.destroy();
		super.destroy();
	}
	
}
