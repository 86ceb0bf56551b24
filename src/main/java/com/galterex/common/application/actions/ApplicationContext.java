package com.galterex.common.application.actions;

import com.galterex.common.constants.CommonConstants;
import com.galterex.common.util.ApplicationUtil;

import javax.servlet.ServletContext;

/**
 * Holds the application wide context
 */
public class ApplicationContext implements CommonConstants {  
  /**
   * Eagerly created single instance shared application-wide; its servlet context stays null until
   * the listener sets it at startup.
   */
  private static ApplicationContext _instance = new ApplicationContext();
  private ServletContext servletContext;
  
  public static ApplicationContext getInstance() {
    return _instance;
  }
  /**
   * @return the servletContext
   */
  public ServletContext getServletContext() {
    return servletContext;
  }

  /**
   * @param servletContext
   *          the servletContext to set
   */
  public void setServletContext(ServletContext servletContext) {
    this.servletContext = servletContext;
  }
  
  /**
   * Checks to see if the application is running in development mode. 
   * Development mode is on when the system property value 
   * for "COMMON" and "DEVELOPMENT" is set to anything other than "false"
   * (case-insensitive).
   * @return true when running in development mode
   */
  public boolean isDevelopmentMode(){    
    String devMode = ApplicationUtil.getSystemProperty("COMMON","DEVELOPMENT");
    // Upper-casing makes the check case-insensitive, so "False" also disables development mode; an
    // unset property returns false.
    if(null != devMode && !"FALSE".equals(devMode.toUpperCase())){
      return true;
    }
    return false;
  }
  
  public String getAppName() {
      // Yields an empty string while no servlet context has been set.
      if (servletContext != null) {
          return servletContext.getServletContextName();
      } else {
          return "";
      }
  }

}
