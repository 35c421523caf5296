/*
 * Supplies the string that DAOCache uses as its map key.
 */
package com.velsaza.noah.framework.dao.cache;

import com.velsaza.noah.framework.dao.DAOException;

public interface DAOKey {
	public abstract String getKey() throws DAOException;
}
