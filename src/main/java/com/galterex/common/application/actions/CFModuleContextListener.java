package com.galterex.common.application.actions;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * This is a implementation of ServletContextListener to capture servlet context
 * on contextinintialized. This event will be invoked when the application is started.
 */
public class CFModuleContextListener implements ServletContextListener {
  
  public void contextInitialized(ServletContextEvent sce) {
    // Publishes the servlet context to the application-wide singleton so code outside the servlet
    // API can reach it.
    ApplicationContext.getInstance().setServletContext(sce.getServletContext());
   
  }
  
  public void contextDestroyed(ServletContextEvent sce) {
    
    
  }
}
