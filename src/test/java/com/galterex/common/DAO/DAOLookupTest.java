/*
 * Tests DAO configuration lookup and the JDBC connection layer, with the web app started once for
 * the class. The first test reads the DAO XML named by the master property
 * DEALER_COLLECTION_DAO_CONFIG through DAOLookupManager and checks the entry for RegionDAO. It
 * then opens a connection for that entry's data source and counts rows. The second test reaches
 * the same config through DAOFactoryController, then loads dealers inside the web app through
 * DehydratedDealerBioFactory and DehydratedDealerDAOImpl.
 */
package com.galterex.common.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.dealer.dao.RegionDAO;
import com.galterex.common.dealer.dao.implementation.DehydratedDealerDAOImpl;
import com.galterex.common.dealer.dealercollectioninterface.DehydratedDealerBioFactory;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.testsupport.WebAppServer;
import com.galterex.common.util.ApplicationUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

public class DAOLookupTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void lookupManagerReadsTheDaoXmlAndTheConnectorReachesTheDatabase() throws Exception {
		DAOLookupManager manager = DAOLookupManager.createInstance();
		manager.loadLookupConfig(ApplicationUtil.getMasterProperty("DEALER_COLLECTION_DAO_CONFIG"), "DAOLookupTest");
		DAOConfigData config = manager.lookupDAO(RegionDAO.class);
		assertEquals("com.galterex.common.dealer.dao.implementation.RegionDAOImpl", config.getDaoImplementation());
		assertEquals("jdbc/emdcs", config.getDataSource("db01"));
		// A class with no entry in the config gives null rather than an exception.
		assertNull(manager.lookupDAO(String.class));

		// The connector is chosen by the data source name read from the config, "jdbc/emdcs" here,
		// and the same config and key "db01" are then passed to directLookup and getConnection.
		JDBCConnector connector = JDBCConnectorFactory.getJDBCConnector(config.getDataSource("db01"));
		assertTrue(connector.directLookup(config, "db01"));
		Connection connection = connector.getConnection(config, "db01");
		try {
			ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*) FROM EMDCS.BTC02200");
			rs.next();
			// The test expects the table to hold exactly 7 rows.
			assertEquals(7, rs.getInt(1));
		} finally {
			// Closing in finally keeps a failed assertion from leaving the connection open.
			connection.close();
		}
		try {
			// the JDBC-ODBC bridge driver that a URL connection loads is not in current runtimes
			connector.getConnection("jdbc:h2:mem:bridge", "sa", "");
			// Reaching fail() means the URL form returned a connection instead of throwing
			// SQLException.
			fail();
		} catch (SQLException expected) {
		}
	}

	@Test
	public void dehydratedDealerThroughTheFactoryController() throws Exception {
		// lookupConfigData is called on the controller that register returns, with the same name
		// "DAOLookupTest" and "test" that were given to register.
		DAOConfigData config = DAOFactoryController.register("DAOLookupTest", "DAOLookupTest", "test",
				ApplicationUtil.getMasterProperty("DEALER_COLLECTION_DAO_CONFIG")).lookupConfigData(DealerDAO.class, "DAOLookupTest", "test");
		assertEquals("jdbc/emdcs", config.getDataSource("db01"));

		// The raw Callable returns Object, so the result of the factory call made inside the web
		// app is cast to Dealer.
		Dealer dealer = (Dealer) WebAppServer.callInWebApp(new Callable() {
			public Object call() throws Exception {
				return DehydratedDealerBioFactory.createDehydratedDealerBio("21101", "MX");
			}
		});
		assertEquals("Autos Polanco", dealer.getName());
		assertEquals("MS", dealer.getRegion().getCode());
		assertEquals("01", dealer.getDistrict().getDistrictCode());

		// by dealer code alone, without a country
		Dealer byCode = (Dealer) WebAppServer.callInWebApp(() -> {
			// setDAOConfigData is reached through a cast to JDBCDAOAbstract, and the config found
			// above must be set before findBio runs.
			DealerDAO dao = DehydratedDealerDAOImpl.getInstance();
			((JDBCDAOAbstract) dao).setDAOConfigData(config);
			// The example dealer carries only the code 30101, so findBio has no country to narrow
			// the search.
			DealerImpl example = new DealerImpl();
			example.setCode("30101");
			return dao.findBio(example);
		});
		assertEquals("CE", byCode.getRegion().getCode());
	}
}
