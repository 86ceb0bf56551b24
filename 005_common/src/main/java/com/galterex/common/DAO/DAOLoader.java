package com.galterex.common.DAO;

public class DAOLoader {

    /**
	 * THis method loads the DAO class and return its object.
	 *
	 * @param daoClassName
	 * @return      Class
	 */
	public static Class loadDaoClass( String daoClassName ) throws ClassNotFoundException {
		Class daoClass = null;
		daoClass = Class.forName(daoClassName);
		return daoClass;
	}
}
