package com.galterex.common.DAO;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.exceptions.PropertiesNotFoundException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.HashMap;

import org.apache.mazdalog4j.Logger;

/**
 * An instance of this class holds DAO interface name, daoimplemntation class and associated
 * datasource collection information. Instances of this class are created and populated
 * while processing the application configuration file. These instances are stored in the <code>DAOLookupManager</code>.
 *
 * <p>
 *
 * Please refer to the <code>DAOLookupManager</code> documentation to see how these
 * instances are stored in the Container.
 *
 * @see com.galterex.common.DAO.DAOLookupManager
 *
 */

public class DAOConfigData{

	private String daoInterface = null;
	private String daoImplementation = null;
	/**
	 * Maps each dsKey to a data source name. setDataSource replaces the whole map; it does not
	 * merge into it. The map starts empty, so every key misses until a map is set.
	 */
	private HashMap dataSourceCollection = new HashMap();
	private HashMap shareTypeCollection = new HashMap();
	private String dataSource = null;

	private Logger log = CommonFrameWorkEMDCSLogger.getLogger(DAOConfigData.class);
	/**
	 * Constructor for DAOConfigData.
	 * this is default constructor.
	 */
	public DAOConfigData() {
		super();
	}

	/**
	 * Returns the daoImplementation.
	 * @return String
	 */
	public String getDaoImplementation() {
		return daoImplementation;
	}

	/**
	 * Sets the daoImplementation,
	 * @param daoImplementation The daoImplementation to set
	 */
	public void setDaoImplementation(String daoImplementation) {
		this.daoImplementation = daoImplementation;
	}

	/**
	 * Returns the daoInterface.
	 * @return String
	 */
	public String getDaoInterface() {
		return daoInterface;
	}

	/**
	 * Sets the daoInterface.
	 *
	 * @param daoInterface
	 */
	public void setDaoInterface(String daoInterface) {
		this.daoInterface = daoInterface;
	}

	/**
	 * Returns the dataSource for the dsKey.
	 *
	 * @return String
	 */
	public String getDataSource(String dsKey) {
		// Returns null when dsKey has no entry. Values must be Strings, or the cast throws
		// ClassCastException.
		return (String) dataSourceCollection.get(dsKey);
	}

	/**
	 * Sets the dataSource.
	 *
	 * @param dataSourceCollection
	 */
	public void setDataSource(HashMap dataSourceCollection) {
		this.dataSourceCollection = dataSourceCollection;
	}

	/**
	 * Sets the shareType for dsKey
	 *
	 * @param shareTypeCollection
	 */
	public void setShareType(HashMap shareTypeCollection) {
		this.shareTypeCollection = shareTypeCollection;
	}

	/**
	 * Returns the shareType for given dsKey
	 *
	 * @param dsKey
	 */
	public String getShareType(String dsKey) {
		// If no share type is configured for this dsKey, the SHAREABLE_CONN default is returned
		// instead.
		String key = (String) shareTypeCollection.get(dsKey);

		if (key != null) {
			return key;
		}

		return getShareTypeString();
	}

	/**
	 * Returns a String representation for this DAOConfigData object.
	 * @return a String representation for this DAOConfigData object.
	 */
	public String toString() {
		return getDaoInterface() + " " + getDaoImplementation() + " " + dataSourceCollection.toString();
	}



	/**
	 * Reads the property on every call. If the property file lacks it, "Shareable" is used. This
	 * must stay in step with JDBCConnector.getShareTypeString, because directLookup compares the
	 * two values.
	 */
	private String getShareTypeString() {

		String shareTypeString = null;

		try {

			shareTypeString = EMDCSPropertiesManager.getInstance().getProperty(
					"COMMON", "SHAREABLE_CONN");

		} catch (PropertiesNotFoundException exp) {
			log.error("Could not found property {SHAREABLE_CONN} in {COMMON} property file, reverting to default");
			shareTypeString = "Shareable";
		}

		log.debug("Returning {SHAREABLE_CONN} from {COMMON} properties as "+ shareTypeString);
		return shareTypeString;
	}


}
