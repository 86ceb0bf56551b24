/*
 * Front servlet base that dispatches each GET or POST to an action object chosen by the request's
 * ID parameter. At startup it builds the shared dealer collection cache once under
 * EMDCSFramework.lock, then lets the subclass fill this instance's EmazdaActionRegistry and name a
 * default action. A caller with no user id and no session user context is forwarded to the login
 * page. Otherwise a user context is built, a view helper and the Struts locale go into the
 * session, and the selected action runs before its view URL is forwarded to.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;
import com.galterex.common.configuration.EMDCSFramework;
import com.galterex.common.configuration.EmdcsRuntimeEnvironment;
import com.galterex.common.constants.CommonConstants;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.log.LogControllerConnector;
import com.galterex.common.model.cache.EmazdaCacheBuilder;
import com.galterex.common.util.resourcebundle.util.EmazdaResourceBundleConstants;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;

public abstract class EMDCSApplicationServletAbstract extends HttpServlet implements Servlet , CommonConstants {
	/**
	 * One registry per servlet instance, filled by registerAction in init and rebuilt by
	 * getActionDebug.
	 */
	private EmazdaActionRegistry actionRegistry = new EmazdaActionRegistry();
	private static Logger log = EMDCSLogger.getLogger(EMDCSApplicationServletAbstract.class);

	public void init() throws ServletException {
		log.info("INITIALIZATION STARTS...............");
		synchronized (EMDCSFramework.lock) {
			if (!EMDCSFramework.initialized()) {
				log.info("Building Dealer Collection cache STARTS from: "
						+ getClass().getName());
				EmazdaCacheBuilder.buildDealerCollectionCache();
				log.info("Building Dealer Collection cache END from:"
						+ getClass().getName());
				EMDCSFramework.initialize();
			}
			ApplicationContext.getInstance().setServletContext(
					getServletContext());
			log = EMDCSLogger.getLogger(EMDCSApplicationServletAbstract.class);

		}
		// Runs after the framework setup above and outside the lock, as the registry belongs to
		// this instance alone.
		registerAction(getActionRegistry());
		getActionRegistry().setDefaultAction(getDefaultAction());

		super.init();
		log.info("INITIALIZATION COMPLETE...............");
	}

	protected abstract void registerAction(EmazdaActionRegistry registry);

	protected abstract EmazdaActionInterface getDefaultAction();

	protected EmazdaActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		performTask(request, response);
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		performTask(request, response);
	}

	public void performTask(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		if (checkLogonStatus(request)) {
			log.info("REDIRECTING TO LOCAL LOGIN ...............");
			log.info(getServletContext().getServletContextName());

			log.info("Request URI:" + request.getRequestURI());
			// The requested URI is exposed to the login page under this attribute before the
			// forward; the method then returns without building a user context.
			request.setAttribute("$_LOCAL_LOGIN_TARGET_URI_$",
					request.getRequestURI());

			getServletContext().getRequestDispatcher("/defaultLoginNormal.jsp")
					.forward(request, response);
			return;
		}

		log.info("BUILDING USER CONTEXT...............");
		UserContext userContext = checkAndBuildUserContext(request, response);

		// BUILD AND PUT INTO THE SESSION	
		DealerCollectionViewHelper helper = (DealerCollectionViewHelper) request
				.getSession().getAttribute("UserInfoBean");
		
		// The helper is built only on the first request of a session; later requests reuse it even
		// though a new user context is built each time.
		if(helper == null){
			helper = new DealerCollectionViewHelper(userContext);
			request.getSession().setAttribute("UserInfoBean", helper);
		}
		
		Locale currentLocale = (Locale) request.getSession().getAttribute(
				Globals.LOCALE_KEY);
		// Copies the locale Struts stored under Globals.LOCALE_KEY to CURRENT_LOCALE; when Struts
		// has none, any earlier value there is left unchanged.
		if (currentLocale != null) {
			request.getSession().setAttribute(
					EmazdaResourceBundleConstants.CURRENT_LOCALE,
					currentLocale);
		}

		forwardToBase(request, response);
	}

	private void forwardToBase(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			doPerform(request, response);
		} catch (Exception exp) {
			// Servlet and IO exceptions propagate to the container; any other exception, which can
			// only be unchecked here, is logged with its stack trace and not rethrown, so the
			// response stays as doPerform left it.
			if (exp instanceof ServletException)
				throw (ServletException) exp;

			if (exp instanceof IOException)
				throw (IOException) exp;

			log.error("Error in doPerform()....Exiting now ");
			exp.printStackTrace();
		}
	}

	public void doPerform(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		EmazdaActionInterface action = null;
		String actionId = getActionIDFromRequest(request);
		// No ID parameter selects the default action set in init.
		if (actionId == null)
			action = getActionRegistry().getDefaultAction();
		else {
			if (!log.isDebugEnabled())
				action = getAction(actionId);
			else
				action = getActionDebug(actionId);
		}
		try {
			if (action != null) {
				if (log.isDebugEnabled() && action.getContext() == null)
					action.setContext(getServletContext());
				action.invoke(request, response);
				dispatchView(request, response, action);
			} else {
				log.error("Action handler has not been registered for action id:"
						+ actionId);
			}
		} catch (Exception e) {
			// Any failure from invoke or dispatchView is wrapped in ServletException; action is
			// non-null here because only the branch holding an action can throw.
			log.error("Unable to invoke action:" + action.toString()
					+ ". Exception: " + e);
			throw new ServletException(e);
		}
	}

	protected void dispatchView(HttpServletRequest request,
			HttpServletResponse response, EmazdaActionInterface action)
			throws ServletException, IOException {
		// A null action or a null view URL yields a 404 status with no body; otherwise the request
		// is forwarded to the URL, which getViewUrl is asked for twice.
		if (action == null || action.getViewUrl(request) == null)
			response.setStatus(404);
		else {
			getServletContext().getRequestDispatcher(action.getViewUrl(request))
					.forward(request, response);
		}
	}

	protected EmazdaActionInterface getAction(String actionId) {
		return getActionRegistry().getAction(actionId);
	}

	protected EmazdaActionInterface getActionDebug(String actionId) {
		EmazdaActionInterface action = getActionRegistry().getAction(actionId);
		// On a miss, clears the registry, re-runs registerAction and the default action setup, and
		// looks the id up once more; the result is still null if the rebuilt registry lacks it.
		if (action == null) {
			getActionRegistry().clear();
			registerAction(getActionRegistry());
			getActionRegistry().setDefaultAction(getDefaultAction());
			action = getActionRegistry().getAction(actionId);
		}
		return action;
	}

	protected String getActionIDFromRequest(HttpServletRequest request) {
		String name = null;
		// Matches the parameter name case-insensitively, e.g. ?id=orders returns "orders"; name is
		// reset after each non-match so the method returns null when no such parameter exists.
		for (Enumeration pEnum = request.getParameterNames(); pEnum != null
				&& pEnum.hasMoreElements();) {
			name = (String) pEnum.nextElement();
			if ("ID".equalsIgnoreCase(name))
				return request.getParameter(name);
			name = null;
		}
		return name;
	}

	/**
	 * Returns true, meaning the caller must log in, only when there is no iv-user header (nor, in
	 * development, a userid parameter) and the session holds no user context under
	 * $_EMDCS_USER_CONTEXT_$.
	 */
	private boolean checkLogonStatus(HttpServletRequest request) {
		String userId = request.getHeader("iv-user");

		// the local login parameter stands for the header only in development
		if (userId == null && EmdcsRuntimeEnvironment.isDevelopment())
			userId = request.getParameter("userid");

		log.info("USER ID IS ......" + userId);
		HttpSession session = request.getSession();

		UserContext currentUserContext = (UserContext) session
				.getAttribute("$_EMDCS_USER_CONTEXT_$");
		if (userId == null && currentUserContext == null) {
			return true;
		}

		return false;

	}

	private UserContext checkAndBuildUserContext(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		// Only in development can the userid parameter act as identity: it is added as an iv-user
		// header on a decorated request, so ContextFactory sees it as it would the real header,
		// and it is also set as the context's user id.
		String userId = EmdcsRuntimeEnvironment.isDevelopment() ? request.getParameter("userid") : null;
		HttpServletRequest userRequest = request;
		if (userId != null) {
			EMDCSRequestDecorator localLoginRequest = new EMDCSRequestDecorator(
					request);
			localLoginRequest.addHeader("iv-user", userId);
			userRequest = localLoginRequest;
		}
		// now build the usercontext using the userRequest
		UserContext userContext = null;
		try {
			userContext = ContextFactory.getInstance().createUserContext(
					userRequest);
			if (userId != null)
				userContext.setUserId(userId);

			// Logged-on status depends only on whether the factory resolved a user object.
			userContext.setLoggedOn(userContext.getUser() != null);

		} catch (UserContextException use) {
			log.error("Exception Occuring while building usercontext "
					+ use.getMessage());
			use.printStackTrace();
			throw new ServletException(use);
		}

		return userContext;
	}

	/**
	 * Hook for locale processing; does nothing by default.
	 */
	protected void processLocale(HttpServletRequest req, HttpServletResponse resp) {
	}

	public void destroy() {
		log.debug("Destoying the LogControllerConnector for module:"+ApplicationContext.getInstance().getAppName());
		LogControllerConnector.destroy();
		super.destroy();
	}

}
