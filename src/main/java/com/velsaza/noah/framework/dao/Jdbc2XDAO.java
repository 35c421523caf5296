/*
 * JDBC DAO base that obtains its connections from a DataSource given at construction.
 */
package com.velsaza.noah.framework.dao;

import java.sql.Connection;

import javax.sql.DataSource;

public abstract class Jdbc2XDAO extends JdbcDAO {
	private DataSource dataSource;
	
	/**
	 * A null data source is rejected here, so getConnection can rely on a non-null source.
	 */
	protected Jdbc2XDAO(DataSource ds) throws JdbcDAOException {
		if (ds == null) {
			throw new JdbcDAOException("Param DataSource is null during initializing a JdbcJ2eeDAO");
		}
		this.dataSource = ds;
	}
	
	protected DataSource getDataSource() {
		return this.dataSource;
	}
	
	/**
	 * Any exception, runtime ones included, is wrapped; the caller must close the returned
	 * connection.
	 */
	protected Connection getConnection() throws JdbcDAOException {
		try {
			return this.getDataSource().getConnection();
		} catch (Exception ex) {
			throw new JdbcDAOException("Error occured during getting a connection from default datasource", ex);
		}
	}
}
