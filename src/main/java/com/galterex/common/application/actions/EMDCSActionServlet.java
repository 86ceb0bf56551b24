/*
 * Struts ActionServlet that prepares shared framework state before Struts reads its configuration
 * and routes every request through a decorator that filters WSL group headers. Startup registers
 * the servlet context with the ApplicationContext singleton and builds the dealer collection cache
 * at most once across the servlets sharing EMDCSFramework.lock. Only then does it call the Struts
 * initialization. Shutdown stops LogControllerConnector.
 */
package com.galterex.common.application.actions;

import com.galterex.common.configuration.EMDCSFramework;
import com.galterex.common.log.LogControllerConnector;
import com.galterex.common.model.cache.EmazdaCacheBuilder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

public class EMDCSActionServlet extends ActionServlet {

	public EMDCSActionServlet() {
		super();
	}

	@Override
	public void init() throws ServletException {
		ApplicationContext.getInstance().setServletContext(getServletContext());

		System.out.println("Setup the framework components");
		System.out.println("System.getProperties().getProperty(CommonConstants.EMDCS_CONFIG_PROP_PATH) = " + 
		System.getProperties().getProperty("EMDCS_CONFIG_PATH"));
		System.out.println("System.getProperties().getProperty(CommonConstants.EMDCS_CONFIG_PROP_LOG_CONFIG) = " + 
		System.getProperties().getProperty("LOG_CONFIG_PATH"));
		
		// The initialized check runs inside the shared lock, so when several servlets start at the
		// same time only the first builds the cache and marks the framework initialized.
		synchronized (EMDCSFramework.lock) {
			if (!EMDCSFramework.initialized()) {
				System.out.println("Building Dealer Collection cache STARTS from: " +  getClass().getName());
				EmazdaCacheBuilder.buildDealerCollectionCache();
				System.out.println("Building Dealer Collection cache END from: " +  getClass().getName());
				EMDCSFramework.initialize();
			}
		}

		super.init();

	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException {
		// filter WSL specific headers from the incoming request.
		EMDCSRequestDecorator decRequest = new EMDCSRequestDecorator(request);
		decRequest.setHeaderFilter(WSLGroupRequestFilter.getInstance());
		
		// Struts processes the decorated request, so actions see headers through the WSL filter
		// rather than the raw request.
		super.service(decRequest, resp);
	}

	@Override
	public void destroy() {
		System.out.println("Destoying the LogControllerConnector for module:"+ApplicationContext.getInstance().getAppName());
		LogControllerConnector.destroy();
		super.destroy();
	}

}
