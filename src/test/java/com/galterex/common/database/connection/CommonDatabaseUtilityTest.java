/*
 * Opens each named connection the utility offers and runs the same count on EMDCS.BTC02010 through
 * each, expecting 17 rows every time. Every connection is closed right after its query. It also
 * checks that the configured schema name is EMDCS.
 */
package com.galterex.common.database.connection;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommonDatabaseUtilityTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void namedConnectionsComeFromTheBundleAndJndi() throws Exception {
		Connection[] connections = { CommonDatabaseUtility.getMS3Connection(), CommonDatabaseUtility.getMazdaLMSConnection(),
				CommonDatabaseUtility.getMazdaDSMainframeConnection(), CommonDatabaseUtility.getMazdaDB2Connection(),
				CommonDatabaseUtility.getMazdaServiceMFDSConnection(), CommonDatabaseUtility.getHcnDsConnection() };
		for (int i = 0; i < connections.length; i++) {
			ResultSet rs = connections[i].createStatement().executeQuery("SELECT COUNT(*) FROM EMDCS.BTC02010");
			rs.next();
			assertEquals(17, rs.getInt(1));
			connections[i].close();
		}
		assertEquals("EMDCS", CommonDatabaseUtility.getMMASSchemaName());
	}
}
