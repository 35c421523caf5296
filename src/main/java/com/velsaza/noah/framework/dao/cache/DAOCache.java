/*
 * Holds DAO instances in a map keyed by the string from DAOKey.getKey(), and every access method
 * is synchronized on the cache, so reads and writes do not interleave. getDAO with a creator
 * builds a DAO only when the key is missing, while storeDAO with a creator always builds one and
 * replaces any existing entry. Runtime failures, such as a null daoKey, come back wrapped in
 * DAOException.
 */
package com.velsaza.noah.framework.dao.cache;

import com.velsaza.noah.framework.dao.DAO;
import com.velsaza.noah.framework.dao.DAOException;

import java.util.HashMap;
import java.util.Map;

public class DAOCache {
	/**
	 * Raw map from key string to DAO, touched only inside synchronized methods.
	 */
	private Map daoCache;
	
	public DAOCache() {
		daoCache = new HashMap();
	}

	public DAOCache(int initialCapacity) {
		daoCache = new HashMap(initialCapacity);
	}
	
	public synchronized DAO getDAO(DAOKey daoKey, DAOCreator creator) throws DAOException {
		try {
			String key = daoKey.getKey();
			if (key == null) {
				throw new DAOException("Null is returned during getting key from daoKey(getDAO)!");
			}
			
			DAO dao = (DAO) daoCache.get(key);
			// On a miss the creator runs while the cache lock is held, so a slow creator blocks
			// all other callers. A null result is rejected and nothing is cached.
			if (dao == null) {
				dao = creator.createDAO(daoKey);
				if (dao == null) {
					throw new DAOException("The returned DAO object is null during creating a DAO!");
				}
				daoCache.put(key ,dao);
			}
		
			return dao;
		} catch (RuntimeException ex) {
			throw new DAOException("Error occurd during getting DAO ", ex);
		}
	}

	/**
	 * Lookup only: returns null when nothing is stored and never creates a DAO. It is
	 * synchronized like the methods that write to the map.
	 */
	public synchronized DAO getDAO(DAOKey daoKey) throws DAOException {
		try {
			String key = daoKey.getKey();
			if (key == null) {
				throw new DAOException("Null is returned during getting key from daoKey(getDAO)!");
			}
			
			return (DAO) daoCache.get(key);
		} catch (RuntimeException ex) {
			throw new DAOException("Error occurd during getting DAO ", ex);
		}
	}

	/**
	 * Synchronized like the writers; returns null when the key is absent.
	 */
	public synchronized DAO getDAO(String key) throws DAOException {
		if (key == null) {
			throw new DAOException("Param key is null(getDAO)!");
		}
		return (DAO) daoCache.get(key);
	}

	public synchronized void storeDAO(DAOKey daoKey, DAOCreator creator) throws DAOException{
		try {
			String key = daoKey.getKey();
			if (key == null) {
				throw new DAOException("Null is returned during getting key from daoKey!");
			}
			
			DAO dao = creator.createDAO(daoKey);
			if (dao == null) {
				throw new DAOException("The returned DAO object is null during creating a DAO!");
			}
			daoCache.put(key, dao);
		} catch (RuntimeException ex) {
			throw new DAOException("Error occurd during storing DAO ", ex);
		}
	}

	/**
	 * Replaces any DAO already stored under the key.
	 */
	public synchronized void storeDAO(String key, DAO dao) throws DAOException {
		if (key == null) {
			throw new DAOException("Param key is null(storeDAO)!");
		}
		if (dao == null) {
			throw new DAOException("Param dao is null(storeDAO)!");
		}

		daoCache.put(key, dao);
	}
}
