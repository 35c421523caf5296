/*
 * Callback that DAOCache uses to build a DAO for a key.
 */
package com.velsaza.noah.framework.dao.cache;

import com.velsaza.noah.framework.dao.DAO;
import com.velsaza.noah.framework.dao.DAOException;

public interface DAOCreator {
	public abstract DAO createDAO(DAOKey daoKey) throws DAOException;
}
