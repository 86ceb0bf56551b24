package com.galterex.common.DAO;

public class DAOLoader {

    /**
	 * THis method loads the DAO class and return its object.
	 *
	 * @param daoClassName
	 * @return      Class
	 */
	public static Class loadDaoClass( String daoClassName ) throws ClassNotFoundException {
		return Class.forName(daoClassName);
	}
}
