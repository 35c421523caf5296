package com.velsaza.noah.persistence;

import com.velsaza.noah.persistence.exception.DAOSysException;

public class DAOFactory {

	/**
	 * Instantiates the DAO implementation class named by daoImplClassName
	 * @param  daoImplClassName  Fully qualified name of the Data Access Object Impl class
	 *
	 * @throws DAOSysException
	 */
	protected static Object getDAO(String daoImplClassName) throws DAOSysException {
		try {
		         return Class.forName(daoImplClassName).newInstance();
		}catch (Exception se) {
			throw new DAOSysException("DAOFactory.getDAO: Exception while getting "+daoImplClassName+" DAO type : \n" +se.getMessage());
		}
	}
}
