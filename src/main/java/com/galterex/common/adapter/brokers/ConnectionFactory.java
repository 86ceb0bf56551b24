package com.galterex.common.adapter.brokers;

import com.galterex.common.DAO.DAOFactoryAbstract;
import com.galterex.common.DAO.JDBCDAOAbstract;
import com.galterex.common.adapter.constants.AdapterConstants;
import com.galterex.common.util.ApplicationUtil;

/**
 * DAO factory of the adapter layer. Its DAO XML, named by the master key
 * EMDCS_ADAPTER_DAO_CONFIG, maps ConnectionManager to the DAO whose data
 * sources are the broker pools.
 */
public class ConnectionFactory extends DAOFactoryAbstract implements AdapterConstants {

	private static final String FACTORY_NAME = "COMMON_FRAMEWORK_ADAPTER";

	private static ConnectionFactory instance;

	public static synchronized ConnectionFactory getInstance() {
		if (instance == null) {
			ConnectionFactory factory = new ConnectionFactory();
			factory.init(FACTORY_NAME);
			instance = factory;
		}
		return instance;
	}

	protected JDBCDAOAbstract createDAOImplementation(String daoClassName) throws Exception {
		return (JDBCDAOAbstract) Class.forName(daoClassName).newInstance();
	}

	public String getConfigResourceURL() {
		return ApplicationUtil.getMasterProperty(EMDCS_CONFIG_PROP_ADAPTER_DAO_CONFIG);
	}

	/**
	 * The DAO that the adapter DAO XML names for ConnectionManager: a plain JDBC DAO whose
	 * keys are the pool names.
	 */
	public static class PoolDAO extends JDBCDAOAbstract {
	}
}
