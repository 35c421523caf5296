/*
 * Helpers for subclasses that create JDBC statements from a caller-supplied connection and that
 * close statements, result sets and connections. Creation rejects a null connection with
 * JdbcDAOException, and closing treats null as nothing to do. Each SQLException is wrapped in
 * JdbcDAOException with the original as its cause, so callers handle one exception type.
 */
package com.velsaza.noah.framework.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class JdbcDAO extends DAO {
	/**
	 * The returned statement belongs to the caller, who closes it with closeStatement; the
	 * connection must stay open while the statement is in use.
	 */
	protected PreparedStatement createPreparedStatement(Connection connection, String sql)
		throws JdbcDAOException {
		try {
			if (connection == null) {
				throw new JdbcDAOException("Param connection is null (createPreparedStatement)");
			}
			return connection.prepareStatement(sql);
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during create PreparedStatement", ex);
		}
	}

	protected Statement createStatement(Connection connection) throws JdbcDAOException {
		try {
			if (connection == null) {
				throw new JdbcDAOException("Param connection is null (createStatement)");
			}
			return connection.createStatement();
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during create Statement", ex);
		}
	}

	protected CallableStatement createCallableStatement(Connection connection, String sql)
		throws JdbcDAOException {
		try {
			if (connection == null) {
				throw new JdbcDAOException("Param connection is null (CallableStatement)");
			}
			return connection.prepareCall(sql);
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during create CallableStatement", ex);
		}
	}

	/**
	 * Null is a no-op, so these close helpers can run in a finally block even when creation failed
	 * partway.
	 */
	protected void closeStatement(Statement stmt) throws JdbcDAOException {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during close Statement", ex);
		}
	}

	protected void closeResultSet(ResultSet rs) throws JdbcDAOException {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during close ResultSet", ex);
		}
	}

	protected void closeConnection(Connection connection) throws JdbcDAOException {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			throw new JdbcDAOException("Error occurd during close Connection", ex);
		}
	}
}
