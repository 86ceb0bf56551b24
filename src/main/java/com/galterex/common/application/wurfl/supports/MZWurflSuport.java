package com.galterex.common.application.wurfl.supports;

import com.galterex.common.application.actions.ApplicationContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import net.sourceforge.wurfl.core.CustomWURFLHolder;
import net.sourceforge.wurfl.core.Device;
import net.sourceforge.wurfl.core.WURFLHolder;

/**
 * Looks the device of a request up in the WURFL device repository. The
 * repository file is the web application resource named by the context-param
 * "wurfl"; its holder is kept in the servlet context. A user context built outside an
 * EMDCSInitializationServlet has no servlet context: the web application's is used then.
 */
public class MZWurflSuport {

	public static final String WURFL_FILE_PARAM = "wurfl";

	private MZWurflSuport() {
	}

	public static IUserDeviceInfo getUserDeviceInfo(ServletContext context, HttpServletRequest request) {
		final Device device = getHolder(context).getWURFLManager().getDeviceForRequest(request);
		return new IUserDeviceInfo() {
			public boolean isTabletDevice() {
				return "true".equals(capability(device, "is_tablet"));
			}

			public boolean isWirelessDevice() {
				return "true".equals(capability(device, "is_wireless_device"));
			}

			public boolean isWapDevice() {
				String markup = capability(device, "preferred_markup");
				return markup != null && markup.startsWith("wml");
			}

			public boolean isTouchDevice() {
				return "touchscreen".equals(capability(device, "pointing_method"));
			}
		};
	}

	private static synchronized WURFLHolder getHolder(ServletContext context) {
		if (context == null) {
			context = ApplicationContext.getInstance().getServletContext();
		}
		WURFLHolder holder = (WURFLHolder) context.getAttribute(WURFLHolder.class.getName());
		if (holder == null) {
			holder = new CustomWURFLHolder(context.getRealPath(context.getInitParameter(WURFL_FILE_PARAM)));
			context.setAttribute(WURFLHolder.class.getName(), holder);
		}
		return holder;
	}

	private static String capability(Device device, String name) {
		try {
			return device.getCapability(name);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
