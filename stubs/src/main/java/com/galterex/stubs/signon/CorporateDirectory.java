package com.galterex.stubs.signon;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

/**
 * Stand-in for the corporate LDAP directory that the sign-in service and the user
 * context read persons from. It is UnboundID's in-memory directory server on a
 * localhost port, loaded from an LDIF file. Started from WEB-INF/jetty-env.xml; the
 * category LDAP_CONFIG (config/ldap.properties) points at it.
 */
public final class CorporateDirectory {

	private static InMemoryDirectoryServer server;

	private CorporateDirectory() {
	}

	/**
	 * Starts the directory once per JVM on 127.0.0.1:port with the entries of the LDIF
	 * file under baseDn. The person attributes (prsntypecd, HR_EMP_ID, ...) are the
	 * corporate schema's own, so no schema is enforced.
	 */
	public static synchronized InMemoryDirectoryServer start(int port, String baseDn, String ldifPath) throws Exception {
		if (server == null) {
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
			config.setSchema(null);
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
					InetAddress.getByName("127.0.0.1"), port, null));
			InMemoryDirectoryServer aServer = new InMemoryDirectoryServer(config);
			aServer.importFromLDIF(true, ldifPath);
			aServer.startListening();
			server = aServer;
		}
		return server;
	}

	/** The running directory, null before start. */
	public static synchronized InMemoryDirectoryServer getServer() {
		return server;
	}
}
