package com.velsaza.noah.persistence;

import com.velsaza.noah.persistence.exception.DAOSysException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Template for JDBC access; subclasses hold one connection per instance, opened by getDBConnection
 * and released by closeConnection.
 */
public abstract class DAO {
	/**
	 * Create a prepared statement for querry with wild card
	 * @param querry - String
	 * @return  java.sql.PreparedStatement
	 * @throws DAOSysException
	 */
	protected abstract PreparedStatement createPreparedStatement(String querry) throws DAOSysException;
	/**
	 * Create an ordinary statement
	 * @return Statement
	 * @throws DAOSysException
	 */
	protected abstract Statement createStatement() throws DAOSysException;
	/**
	 *  Close  pstmt
	 * @param pstmt
	 * @throws DAOSysException
	 */
	protected abstract void closePreparedStatement(PreparedStatement pstmt) throws DAOSysException;
	/**
	 *  Close  stmt
	 * @param stmt
	 * @throws DAOSysException
	 */
	protected abstract void closeStatement(Statement stmt) throws DAOSysException;
	/**
	 * Close result set
	 * @param result
	 * @throws DAOSysException
	 */
	protected abstract void closeResultSet(ResultSet result) throws DAOSysException;
	/**
	 * Close DB Connection
	 * @throws DAOSysException
	 */
	protected abstract void closeConnection() throws DAOSysException;
	/**
	 * get DB connection and assign to _dbConnection which scope is at this intance
	 * @throws DAOSysException
	 */
	protected abstract void getDBConnection() throws DAOSysException;

}
