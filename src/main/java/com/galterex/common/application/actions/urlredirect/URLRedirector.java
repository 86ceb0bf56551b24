/*
 * Keeps redirect rules keyed by matching URL and locale, and answers a request by sending the
 * browser to another application. redirectToAlternateUrl builds the key from the request URI and
 * the user's locale, looks it up in the redirector currently held by UrlRedFactory, and checks the
 * rule's date window against now. On a match it builds an HTML page whose form posts the rule's
 * parameters as hidden fields to the target URL and submits itself on load, then writes that page
 * as the response.
 */
package com.galterex.common.application.actions.urlredirect;

import com.galterex.common.application.actions.ContextFactory;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.log.EMDCSLogger;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Dispatcher for each url to its corresponding target urls.
 * 
 */
public class URLRedirector {

	private static String URL_TEMPLATE = "(\\$url)";
	
	private static Logger log = EMDCSLogger.getLogger(URLRedirector.class);

	/**
	 * Supplies the HTML fragment placed inside the form, so buildForm needs no knowledge of where
	 * the fields come from.
	 */
	interface IParameterProvider {
		String getParameter();
	}
	
	private Map<String, AppLicationUrl> appUrlsMap = new HashMap<String, AppLicationUrl>();

	public void addAppUrl(AppLicationUrl appUrl) {
			// The key is the matching URL, an underscore and the locale's text form, for example
			// /app/page_en_US; an entry whose locale was never set is stored under /app/page_null,
			// and a later entry with the same key replaces the earlier one.
			appUrlsMap.put(appUrl.getMatchingUrl() + "_" + appUrl.getMatchingLocale(), appUrl);
		
	}
	
	public AppLicationUrl getMatchedAppUrl(String urlToMatch) {
			return appUrlsMap.get(urlToMatch);		
	}
	
	/**
	 * Main Redirect method. Redirects the url to a different application if a matching,
	 * currently enabled configuration exists for the request URI and user locale.
	 * 
	 * @param request
	 * @param response
	 * @param userContext
	 * @return true if the redirect form was written to the client
	 */
	public boolean redirectToAlternateUrl(HttpServletRequest request, HttpServletResponse response, UserContext userContext) {
		boolean redirected = false;
		try {
			String thisAppURI = request.getRequestURI();
			
			// The locale comes from a user context created afresh from the request; the
			// userContext argument only supplies the servlet context.
			Locale userLocale = ContextFactory.getInstance().createUserContext(request).getUserLocale();
			log.debug(">>>>>User locale:" +  userLocale);
			// Looks up through the factory's current redirector rather than this instance, so the
			// rules used are the ones loaded from configuration and may be reloaded between calls.
			AppLicationUrl appUrl = UrlRedFactory.getInstance().getUrlRedirector().getMatchedAppUrl(thisAppURI + "_" + userLocale);
			if (appUrl != null && appUrl.isEnableForDate(Calendar.getInstance())) {
				String targetUrl = appUrl.getTargetUrl();
				if ( targetUrl != null ) {
					log.debug( ">>>>Redirecting request to url: " + targetUrl);
					redirected = sendRedirectToTarget(appUrl, request, response, userContext.getServletContext());
				}
			}
		} catch (Exception e) {
			log.error(">>>>>Exception when attempt to validate and redirect the request." + e);
		}
		// Any exception is logged and reported as false, so a failure never propagates to the
		// caller.
		return redirected;
	}
	

	private boolean sendRedirectToTarget (final AppLicationUrl appUrl, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) {
		boolean complete = false;
		try {
			String targetUrl = appUrl.getTargetUrl();
			String htmlForm = buildForm(targetUrl, new IParameterProvider() {
				public String getParameter() {
					StringBuffer paramBuffer = new StringBuffer();
					Iterator<String> iter = appUrl.parameterNameIterator();
					while(iter.hasNext()) {
						String name = iter.next();
						String value = appUrl.getParamValue(name);
						paramBuffer.append("<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">");
					}
					return paramBuffer.toString();
				}
				
			});
			log.debug("The form redirect html: " + htmlForm);
			complete = toClient(htmlForm, request, response);
		} catch (Exception e) {
			log.error(">>>>>Exception when attempt to send redirect to target url for " + appUrl.getAppName() + " Exception " + e);
		}
		return complete;
	}
	
	private boolean toClient(String formData, HttpServletRequest req,	HttpServletResponse resp) {
			PrintWriter writer = null;
			boolean complete = false;
			try {
				resp.setContentType("text/html");
				writer = resp.getWriter();
				writer.print(formData);
				// Success is reported once the page has been printed; failures here are swallowed
				// and give false, and flush and close are each guarded so one failing does not
				// skip the other.
				complete = true;
			} catch (Exception e) {
			} finally {
				if (writer != null) {
					try {
						writer.flush();
					} catch (Exception e) {
					}
					try {
						writer.close();
					} catch (Exception e) {
					}
				}
			}
			return complete;
	}
	
	private String buildForm(String url, IParameterProvider paramProvider) {
		StringBuffer formTemplate = new StringBuffer();
		formTemplate = new StringBuffer();
		formTemplate.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		formTemplate.append("<HTML>");
		formTemplate.append("<HEAD>");
		formTemplate.append("<%@ page language=\"java\" contentType=\"text/html; charset=ISO-8859-1\"");
		formTemplate.append("pageEncoding=\"ISO-8859-1\"%>");
		formTemplate.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">");
		formTemplate.append("<META name=\"GENERATOR\" content=\"IBM Software Development Platform\">");
		formTemplate.append("<TITLE>User Feedback Redirect form</TITLE>");
		formTemplate.append("</HEAD>");
		formTemplate.append("<BODY onload='document.userFeedbackRed.submit()'>");
		formTemplate.append("<form name=\"userFeedbackRed\" method=\"post\" action=\"").append("$url").append("\">");
		formTemplate.append(paramProvider.getParameter());	
		formTemplate.append("</form>");
		formTemplate.append("</BODY>");
		formTemplate.append("</HTML>");
		// The $url placeholder written into the form action is replaced with the target URL
		// through a regular expression matching that literal text.
		return formTemplate.toString().replaceAll(URL_TEMPLATE, url);
	}
}
