package com.galterex.common.jmsinterface;

/**
 * Creates the JMS service of a resource id, set up from EmazdaJMSConfigurer.
 */
public class EmazdaJMSServiceFactory {

	private EmazdaJMSServiceFactory() {
	}

	/**
	 * A new service on each call; null when the resource id has no connection factory.
	 */
	public static MazdaCommonJMSService createEmazdaJMSService(String resId) {
		EmazdaJMSConfigurer configurer = EmazdaJMSConfigurer.getInstance();
		String factoryName = configurer.getSetting(resId, "CONNECTION_FACTORY");
		if (factoryName == null)
			return null;

		MazdaCommonJMSService service = new MazdaCommonJMSServiceImpl();
		service.setJMSConnectionFactoryName(factoryName);
		service.setJMSPostDestinationName(configurer.getSetting(resId, "REQUEST_QUEUE"));
		service.setJMSReplyDestinationName(configurer.getSetting(resId, "REPLY_QUEUE"));
		service.setDestinationType(configurer.getSetting(resId, "DESTINATION_TYPE"));
		String timeout = configurer.getSetting(resId, "TIMEOUT");
		if (timeout != null)
			service.setTimeout(Long.parseLong(timeout));
		return service;
	}
}
