/*
 * Checks that the command service locator returns registered implementations by interface. A class
 * with a static getInstance comes back as that one instance, and any other class as a new object
 * per lookup. Registrations made through a registry from BusinessCommandServiceLocatorFactory are
 * seen by a locator created afterwards. The Struts plug-in fills the same registry from a
 * properties file.
 */
package com.galterex.common.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.application.actions.EMDCSFrameworkCommandLoaderPlugIn;
import com.galterex.common.testsupport.WebAppServer;

import javax.servlet.ServletContext;

import org.apache.struts.action.ActionServlet;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.BeforeClass;
import org.junit.Test;

public class BusinessCommandServiceLocatorTest {

	public interface SingletonCommandInterface extends CommandInterface {
	}

	public interface PlainCommandInterface extends CommandInterface {
	}

	/**
	 * Registered only through the plug-in's command file, never in code, so the plug-in test shows
	 * that file took effect.
	 */
	public interface ConfiguredCommandInterface extends CommandInterface {
	}

	public static class SingletonCommand extends CommandImplementationAbstract implements SingletonCommandInterface {
		/**
		 * Eager single instance. runs counts executions so the test can see that the located
		 * object is this instance.
		 */
		private static final SingletonCommand instance = new SingletonCommand();

		int runs;

		public static SingletonCommand getInstance() {
			return instance;
		}

		public void execute() {
			runs++;
		}
	}

	/**
	 * Implements two lookup interfaces, so one class serves both registrations. Each instance
	 * records only its own execute call.
	 */
	public static class PlainCommand extends CommandImplementationAbstract implements PlainCommandInterface,
			ConfiguredCommandInterface {
		boolean executed;

		public void execute() {
			executed = true;
		}
	}

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void registeredCommandsAreLocatedAndExecuted() throws Exception {
		BusinessCommandServiceLocatorConfigInterface registry = BusinessCommandServiceLocatorFactory.createCommandRegistry();
		registry.addCommand(SingletonCommandInterface.class.getName(), SingletonCommand.class.getName());
		registry.addCommand(PlainCommandInterface.class.getName(), PlainCommand.class.getName());
		CommandServiceLocatorInterface locator = BusinessCommandServiceLocatorFactory.createCommandServiceLocator();

		// runs is read before the lookup because the single instance lives across tests, so only
		// the increment is compared.
		int runs = SingletonCommand.getInstance().runs;
		SingletonCommandInterface singleton = (SingletonCommandInterface) locator.locateCommand(SingletonCommandInterface.class);
		singleton.execute();
		assertSame(SingletonCommand.getInstance(), singleton);
		assertSame(singleton, locator.locateCommand(SingletonCommandInterface.class));
		assertEquals(runs + 1, SingletonCommand.getInstance().runs);

		PlainCommand plain = (PlainCommand) locator.locateCommand(PlainCommandInterface.class);
		plain.execute();
		assertTrue(plain.executed);
		assertNotSame(plain, locator.locateCommand(PlainCommandInterface.class));
	}

	@Test
	public void unregisteredInterfacesAndUnknownClassesAreRefused() throws Exception {
		try {
			// The base interface was never registered, so the lookup throws
			// CommandNotFoundException. A class name that cannot be found is refused at add time
			// with IllegalArgumentException.
			BusinessCommandServiceLocatorFactory.createCommandServiceLocator().locateCommand(CommandInterface.class);
			fail();
		} catch (CommandNotFoundException expected) {
		}
		try {
			BusinessCommandServiceLocatorFactory.createCommandRegistry().addCommand(CommandInterface.class.getName(),
					"com.galterex.common.command.NoSuchCommand");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void plugInRegistersTheCommandsOfItsCommandConfig() throws Exception {
		// A Jetty ContextHandler rooted at the test resources supplies the ServletContext, which
		// the anonymous ActionServlet hands to the plug-in. That lets the plug-in resolve
		// /WEB-INF/commands.properties without a Struts start-up; the module config is null.
		final ContextHandler application = new ContextHandler();
		application.setResourceBase("src/test/resources/commandapp");
		EMDCSFrameworkCommandLoaderPlugIn plugIn = new EMDCSFrameworkCommandLoaderPlugIn();
		plugIn.setCommandConfig("/WEB-INF/commands.properties");
		plugIn.init(new ActionServlet() {
			public ServletContext getServletContext() {
				return application.getServletContext();
			}
		}, null);

		CommandInterface command = BusinessCommandServiceLocatorFactory.createCommandServiceLocator().locateCommand(
				ConfiguredCommandInterface.class);
		command.execute();
		assertTrue(((PlainCommand) command).executed);
	}
}
