/*
 * Tests ObjectBroker, which routes each call for a model class to the broker registered for it.
 * Here RegionRecord is registered with RegionRowBroker, a JDBCBroker that runs the SQL carried by
 * a RegionSql criteria and turns each row into a "code name" string. Calls that reach the database
 * run inside the web app through inWebApp. The tests cover reads, a read-write transaction, how
 * database errors become broker exceptions, exclusion lists, SQL date conversion, the JDBC tracer,
 * the cache manager and the refusal of classes that have no broker.
 */
package com.galterex.common.adapter.brokers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.adapter.broker.caching.CacheManager;
import com.galterex.common.adapter.broker.caching.Cachable;
import com.galterex.common.adapter.broker.caching.DataCache;
import com.galterex.common.testsupport.WebAppServer;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

public class ObjectBrokerTest {

	/** An application's model: a region row. */
	interface RegionRecord {
	}

	/** An application's criteria: SQL over the region table, whose schema the broker knows. */
	static class RegionSql implements RegionRecord, JDBCCriteria {
		private final String sql;

		RegionSql(String sql) {
			this.sql = sql;
		}

		public String generateSQL(JDBCBroker broker) {
			// Replaces each "REGIONS" with the schema-qualified table, e.g. "FROM REGIONS" becomes
			// "FROM EMDCS.BTC02200" when getSchemaName returns "EMDCS".
			return sql.replace("REGIONS", broker.getSchemaName("BTC02200") + ".BTC02200");
		}
	}

	/** An application's JDBC broker over the adapter pool of the sample database. */
	public static class RegionRowBroker extends JDBCBroker {
		public RegionRowBroker() {
			super("JdbcDb2_db01");
		}

		public boolean criteriaPassedIsValid(Object criteria) {
			// Only RegionSql criteria pass; the shared broker routes RegionRecord here with them.
			return criteria instanceof RegionSql;
		}

		public boolean excludedObjectsListContains(String code) {
			// getClass() gives the runtime class, so a subclass such as PlainDriverRegionBroker is
			// looked up in the exclusion list under its own name.
			return ObjectBroker.getInstance().objectIsExcluded(getClass(), code);
		}

		public Object makeObject(ResultSet rs) throws ExcludedObjectException {
			try {
				// An excluded row throws ExcludedObjectException. The tests show such rows left
				// out of getObjects, and getObject then finding no object.
				if (excludedObjectsListContains(rs.getString("RGN_CD"))) {
					throw new ExcludedObjectException();
				}
				return rs.getString("RGN_CD") + " " + rs.getString("RGN_NM");
			} catch (SQLException e) {
				// The SQLException is wrapped in an unchecked exception because makeObject
				// declares only ExcludedObjectException.
				throw new IllegalStateException(e);
			}
		}

		public Enumeration retrieveInterfacePairs() {
			// Returns a single pair that maps the criteria class RegionSql to the model class
			// RegionRecord.
			return Collections.enumeration(Collections.singletonList(new Class[] { RegionSql.class, RegionRecord.class }));
		}
	}

	/** The region broker over the database's own driver, which counts an UPDATE or DELETE without rows as 0. */
	public static class PlainDriverRegionBroker extends RegionRowBroker {
		/**
		 * Wraps the pool's manager so that getConnection hands out the driver's own Connection
		 * through unwrap, while schema lookup and release still go to the pool.
		 */
		public ConnectionManager getConnectionManager() {
			final ConnectionManager pool = super.getConnectionManager();
			return new ConnectionManager() {
				public Connection getConnection() {
					try {
						return pool.getConnection().unwrap(Connection.class);
					} catch (SQLException e) {
						throw new IllegalStateException(e);
					}
				}

				public String getSchemaName(String tableName) {
					return pool.getSchemaName(tableName);
				}

				public void releaseConnection(Connection connection) {
					pool.releaseConnection(connection);
				}
			};
		}
	}

	/**
	 * The ObjectBroker singleton, shared by all tests and given the RegionRecord broker once in
	 * startWebApp.
	 */
	private static ObjectBroker broker;

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
		broker = ObjectBroker.getInstance();
		broker.addModelClassBroker(RegionRecord.class, new RegionRowBroker());
	}

	private static Object inWebApp(Callable call) throws Exception {
		return WebAppServer.callInWebApp(call);
	}

	private static String list(Enumeration objects) {
		return Collections.list(objects).toString();
	}

	@Test
	public void startedByMasterBrokerInitAndRoutesToTheModelClassBroker() throws Exception {
		// The status constant is read through a static getter and must show that initialization
		// completed.
		assertEquals(ObjectBroker.getINITIALIZATION_COMPLETE(), broker.getStatus());
		assertEquals("NE Northeast", inWebApp(() -> broker.getObject(RegionRecord.class,
				new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE RGN_CD = 'NE'"))));
		assertEquals("[MN Norte, MS Sur]", inWebApp(() -> list(broker.getObjects(RegionRecord.class,
				new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE CNTRY_CD = 'MX' ORDER BY RGN_CD")))));

		// The same vector of model classes is passed to beginReadWriteTransaction and to commit.
		Vector classes = new Vector(Collections.singletonList(RegionRecord.class));
		broker.beginReadWriteTransaction(classes);
		inWebApp(() -> {
			broker.insertObject(RegionRecord.class, new RegionSql("INSERT INTO REGIONS (RGN_CD, RGN_NM, CNTRY_CD, TYPE_CD) VALUES ('ZZ', 'Test', 'US', 'R')"));
			broker.updateObject(new RegionSql("UPDATE REGIONS SET RGN_NM = 'Tested' WHERE RGN_CD = 'ZZ'"));
			// The read sees the row inserted and renamed earlier in the same transaction.
			assertEquals("ZZ Tested", broker.getObject(RegionRecord.class, new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE RGN_CD = 'ZZ'")));
			// deleteObject gets a SELECT over OLD TABLE of a DELETE, a form that returns the
			// deleted rows.
			broker.deleteObject(new RegionSql("SELECT RGN_CD FROM OLD TABLE (DELETE FROM REGIONS WHERE RGN_CD = 'ZZ')"));
			return null;
		});
		broker.commit(classes);
	}

	@Test
	public void db2CodesBecomeBrokerExceptions() throws Exception {
		inWebApp(() -> {
			try {
				// NE already exists, so inserting it again must throw
				// ObjectAlreadyExistsException.
				broker.insertObject(RegionRecord.class, new RegionSql("INSERT INTO REGIONS (RGN_CD, RGN_NM) VALUES ('NE', 'Again')"));
				fail("-803");
			} catch (ObjectAlreadyExistsException expected) {
			}
			try {
				broker.updateObject(new RegionSql("UPDATE REGIONS SET RGN_NM = 'None' WHERE RGN_CD = '??'"));
				fail("100");
			} catch (NoObjectsFoundException expected) {
			}
			try {
				broker.deleteObject(new RegionSql("DELETE FROM REGIONS WHERE RGN_CD = '??'"));
				fail("100 on delete");
			} catch (NoObjectsFoundException expected) {
			}
			try {
				broker.getObject(RegionRecord.class, new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE RGN_CD = '??'"));
				fail("no row");
			} catch (NoObjectsFoundException expected) {
			}
			try {
				broker.getObjects(RegionRecord.class, new RegionSql("SELECT NO_SUCH_COLUMN FROM REGIONS"));
				fail("bad SQL");
			} catch (BrokerFailureException expected) {
			}
			return null;
		});
		// Every failing call above must have returned its connection, leaving none in use.
		assertEquals(0, broker.getInUseCount());
	}

	@Test
	public void anUpdateOrDeleteWithoutRowsFindsNoObjectWhenTheDriverCountsThem() throws Exception {
		// This broker isn't registered with ObjectBroker, so it is called directly.
		JDBCBroker plain = new PlainDriverRegionBroker();
		inWebApp(() -> {
			try {
				plain.updateObject(new RegionSql("UPDATE REGIONS SET RGN_NM = 'None' WHERE RGN_CD = '??'"));
				fail("update");
			} catch (NoObjectsFoundException expected) {
			}
			try {
				plain.deleteObject(new RegionSql("DELETE FROM REGIONS WHERE RGN_CD = '??'"));
				fail("delete");
			} catch (NoObjectsFoundException expected) {
			}
			return null;
		});
	}

	@Test
	public void aSqlDateBecomesMidnightOfItsDay() {
		// 2010-03-15 must convert to 15 March 2010 at 00:00, the same instant as a
		// GregorianCalendar built from that date in the default time zone.
		assertEquals(new GregorianCalendar(2010, Calendar.MARCH, 15).getTime(),
				new RegionRowBroker().convertSQLDate(java.sql.Date.valueOf("2010-03-15")).getTime());
	}

	@Test
	public void excludedObjectsAreLeftOut() throws Exception {
		File exclusions = File.createTempFile("exclusions", ".txt");
		exclusions.deleteOnExit();
		try (FileWriter out = new FileWriter(exclusions)) {
			// Writes a comment line, an EXCLUDE record naming RegionRowBroker with the codes GU
			// and PA, and a line that isn't a record, which loading must skip.
			out.write("# regions left out\nEXCLUDE " + RegionRowBroker.class.getName() + ",GU,PA\nnot a record\n");
		}
		broker.loadExclusions(exclusions.getPath());
		// With GU and PA excluded, the US query leaves only NE.
		assertEquals("[NE Northeast]", inWebApp(() -> list(broker.getObjects(RegionRecord.class,
				new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE CNTRY_CD = 'US' ORDER BY RGN_CD")))));
		try {
			inWebApp(() -> broker.getObject(RegionRecord.class, new RegionSql("SELECT RGN_CD, RGN_NM FROM REGIONS WHERE RGN_CD = 'GU'")));
			fail("excluded");
		} catch (NoObjectsFoundException expected) {
		}
		try {
			// A relative path is refused with InvalidCriteriaException.
			broker.loadExclusions("relative/exclusions.txt");
			fail("relative");
		} catch (InvalidCriteriaException expected) {
		}
		// NE was never listed, so it stays unexcluded.
		assertFalse(broker.objectIsExcluded(RegionRowBroker.class, "NE"));
	}

	@Test
	public void theTracerReportsAConnectionLeftOpen() throws Exception {
		JDBCTracer tracer = new JDBCTracer();
		tracer.traceOn();
		tracer.setSqlQuery("SELECT 1");
		tracer.markConnOpen();
		// With the connection marked open, the report names the unclosed connection and the query;
		// after markConnClosed the report is empty.
		String report = tracer.report();
		assertTrue(report, report.contains("Connection opened but not closed.") && report.contains("SELECT 1"));
		tracer.markConnClosed();
		assertEquals("", tracer.report());
	}

	/** An application's cachable broker. */
	static class RegionNames implements Cachable {
		/**
		 * Counts the builds; the count is incremented before it is appended, so the first build
		 * stores "Northeast 1".
		 */
		int builds;

		public void buildCache(DataCache cache) {
			cache.insertObject("NE", "Northeast " + ++builds);
		}
	}

	@Test
	public void brokerCachesAreFilledAndRebuiltByTheirBroker() {
		CacheManager caches = CacheManager.singleton();
		RegionNames regions = new RegionNames();
		caches.install(regions, true);
		// The first read already gives "Northeast 1" after install(regions, true), and
		// rebuildAllDataCaches calls buildCache again, giving "Northeast 2".
		assertEquals("Northeast 1", caches.getCachedData(regions, "NE"));
		caches.rebuildAllDataCaches();
		assertEquals("Northeast 2", caches.getCachedData(regions, "NE"));
		caches.clearAll();
		// After clearAll a read gives null and doesn't rebuild the cache.
		assertEquals(null, caches.getCachedData(regions, "NE"));
	}

	@Test
	public void aClassWithoutBrokerIsRefused() throws Exception {
		try {
			// String has no registered broker, so getObject and updateObject, which takes only the
			// criteria, both throw BrokerFailureException.
			broker.getObject(String.class, "NE");
			fail();
		} catch (BrokerFailureException expected) {
		}
		try {
			broker.updateObject("no broker for a String");
			fail();
		} catch (BrokerFailureException expected) {
		}
	}
}
