package com.galterex.common.testsupport;

import com.galterex.common.configuration.EMDCSPropertiesManager;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Starts the web app of src/main/webapp once per test run in Jetty, set up as
 * `mvn jetty:run` sets it up (system properties, JNDI from jetty-env.xml, JSP).
 * The web app shares the test class loader, so tests see its singletons.
 */
public final class WebAppServer {

	private static Server server;

	private static String baseUrl;

	private static WebAppContext webApp;

	private WebAppServer() {
	}

	public static synchronized String start() throws Exception {
		if (server == null) {
			File base = new File(".").getCanonicalFile();
			System.setProperty("EMDCS_CONFIG_PATH", new File(base, "config/emdcs.properties").getPath());
			System.setProperty("LOG_CONFIG_PATH", new File(base, "config/log4j.xml").getPath());
			System.setProperty("TIME_DELAY_CONFIGFILE", "60000");
			// the directory and group service stand-ins on free ports, so that test runs side by side do not meet
			int ldapPort = freePort();
			int groupPort = freePort();
			System.setProperty("EMDCS_LDAP_PORT", String.valueOf(ldapPort));
			System.setProperty("EMDCS_GROUP_PORT", String.valueOf(groupPort));

			Server aServer = new Server();
			ServerConnector connector = new ServerConnector(aServer);
			connector.setHost("127.0.0.1");
			connector.setPort(0);
			aServer.addConnector(connector);

			WebAppContext context = new WebAppContext(new File(base, "src/main/webapp").getPath(), "/");
			context.setParentLoaderPriority(true);
			context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new FragmentConfiguration(), new EnvConfiguration(),
					new PlusConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
			// TLDs: JSP support, and the Struts tag libraries as jetty:run finds them in the web app's jars
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*(apache-jsp|struts)[^/]*\\.jar$");
			context.setThrowUnavailableOnStartupException(true);
			aServer.setHandler(context);
			aServer.start();
			server = aServer;
			webApp = context;
			baseUrl = "http://127.0.0.1:" + connector.getLocalPort();
			EMDCSPropertiesManager.getInstance().getProperties("LDAP_CONFIG").setProperty("PROVIDER_URL",
					"ldap://127.0.0.1:" + ldapPort);
			Properties urls = EMDCSPropertiesManager.getInstance().getProperties("APPLICATION_URLS");
			urls.setProperty("WSL_GROUP_QUERY_SERVLET_URL", urls.getProperty("WSL_GROUP_QUERY_SERVLET_URL")
					.replace(":10390/", ":" + groupPort + "/"));
			// a user kept by a local login outside the tests signs no test request in
			File keptUser = new File(base, "target/tests-kept-user.ser");
			keptUser.delete();
			EMDCSPropertiesManager.getInstance().getProperties("COMMON").setProperty("USER_OJBECT_SER_FILE_PATH",
					keptUser.getPath());
		}
		return baseUrl;
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	/**
	 * Adds one of the test's servlets to the running web app, as an application's web.xml would.
	 */
	public static void addServlet(Class servletClass, String path) {
		webApp.addServlet(servletClass.getName(), path);
	}

	/**
	 * The instance of a servlet that web.xml names.
	 */
	public static javax.servlet.Servlet servlet(String name) throws Exception {
		javax.servlet.Servlet servlet = webApp.getServletHandler().getServlet(name).getServlet();
		while (servlet instanceof org.eclipse.jetty.servlet.ServletHolder.Wrapper)
			servlet = ((org.eclipse.jetty.servlet.ServletHolder.Wrapper) servlet).getWrapped();
		return servlet;
	}

	/**
	 * Runs the call as a request thread of the web app would, with the web app's java:comp.
	 */
	public static Object callInWebApp(java.util.concurrent.Callable call) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(webApp.getClassLoader());
		try {
			return call.call();
		} finally {
			thread.setContextClassLoader(previous);
		}
	}
}
