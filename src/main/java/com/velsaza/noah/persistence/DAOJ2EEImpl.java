/*
 * Gives DAO subclasses JDBC access through a DataSource that the constructor looks up by JNDI
 * name. A caller first calls getDBConnection, which stores one connection in the instance. The
 * caller then creates statements on that connection and closes statements, result sets and finally
 * the connection through the null-tolerant close methods. createPreparedStatement turns each
 * quoted literal in a SQL string into a bound parameter. Every SQLException is rethrown as
 * DAOSysException.
 */
package com.velsaza.noah.persistence;

import com.velsaza.noah.persistence.exception.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DAOJ2EEImpl extends DAO {
	private transient Connection   _dbConnection = null;
	private transient DataSource   _datasource   = null;

	/**
	 *
	 * @param dataSourceJndiName
	 * @throws DAOSysException
	 */
	public DAOJ2EEImpl(String dataSourceJndiName) throws DAOSysException {
		super();
		try {
			InitialContext ic = new InitialContext();
			// The NamingException's message is copied into the DAOSysException, but the exception
			// itself is not attached as its cause.
			_datasource = (DataSource)ic.lookup(dataSourceJndiName);
		}catch(NamingException ne) {
			throw new DAOSysException("NamingException while looking up DataSource Connection "+dataSourceJndiName+": \n" +ne.getMessage());
		}
	}
	/**
	 * Create a prepared statement for querry with wild card
	 * @param querry - String
	 * @return  java.sql.PreparedStatement
	 * @throws DAOSysException
	 */
	protected PreparedStatement createPreparedStatement(String querry) throws DAOSysException{
		try {

			// Rewrites the query so each quoted literal becomes ?, collecting the literal texts in
			// order. For example, a = 'x' AND b = 'it''s' becomes a = ? AND b = ? followed by a
			// space, with parameters x and it's.
			ArrayList targetStrings = new ArrayList();
			String processedQuerry="";
			int startIndex = 0;
			if(startIndex != -1){
				int literalStart=-1;
				// Characters inside a literal, including its quotes, are never copied to
				// processedQuerry. Only text outside literals and one ? per literal are copied.
				for (int index = startIndex; index < querry.length(); index++){
					if(querry.charAt(index) == '\''){
						if(literalStart == -1 && index + 1 < querry.length()) {
							  literalStart = index + 1;
						}else if(literalStart != -1 && index + 1 < querry.length() && querry.charAt(index + 1) == '\''){
							// A doubled quote inside a literal stands for one quote and does not
							// close it.
							index++;
						}else{
							// Closing quote: the text between the quotes, with doubled quotes
							// reduced to one, becomes the next parameter.
							String targetString = querry.substring(literalStart, index).replace("''", "'");
							targetStrings.add(targetString);
							literalStart=-1;
							processedQuerry=processedQuerry+"?";
							// Skips past the closing quote. The character after it is copied by
							// the check below without being tested for a quote.
							index++;
						}
					}
					if(index<querry.length() && literalStart == -1) processedQuerry = processedQuerry + querry.charAt(index);
				}

				//create prepared statement
				PreparedStatement stmt = _dbConnection.prepareStatement(processedQuerry+" ");
				//set prepared value
				Iterator it = targetStrings.iterator();
				// JDBC parameter indexes start at 1 and follow the order of the literals in the
				// query.
				int counter = 1;
				while(it.hasNext()){
					String arg = (String)it.next();
					stmt.setString(counter++,arg);
				}
				return stmt;
			} else {
				PreparedStatement stmt = _dbConnection.prepareStatement(querry);
				return stmt;
			}
		} catch (SQLException se){
			throw new DAOSysException("SQLException while createPreparedStatement: \n" +se.getMessage(), se);
		}
	}
	/**
	 * Create an ordinary statement
	 * @return Statement
	 * @throws DAOSysException
	 */
	protected Statement createStatement() throws DAOSysException{
		try{
			Statement stm = _dbConnection.createStatement();
		    return stm;
		}
		catch(SQLException se){
			throw new DAOSysException("SQL Exception while createStatement: \n" +se.getMessage(), se);
		}

	}

	/**
	 * Close  pstmt
	 * @param pstmt
	 * @throws DAOSysException
	 */
	protected void closePreparedStatement(PreparedStatement pstmt) throws DAOSysException{
		try{
			if(pstmt != null) pstmt.close();
		} catch (SQLException se){
			throw new DAOSysException("SQLException while closePreparedStatement:\n" +se.getMessage(), se);
		}

	}
	/**
	 * Close  stmt
	 * @param stmt
	 * @throws DAOSysException
	 */
	protected void closeStatement(Statement stmt) throws DAOSysException{
		try {
			if(stmt != null) stmt.close();
		}catch(SQLException se){
			throw new DAOSysException("SQLException while closeStatement:\n" +se.getMessage(), se);
		}
	}

	protected void closeResultSet(ResultSet result) throws DAOSysException{
		try{
			if(result != null) result.close();
		}
		catch(SQLException se){
			throw new DAOSysException("SQL Exception while closing Result Set : \n" +se.getMessage(), se);
		}

	}

	/**
	 * Close DB Connection
	 * @throws DAOSysException
	 */
	protected void closeConnection() throws DAOSysException{
		try{
			// isClosed is checked first, so calling this twice, or after the connection was closed
			// elsewhere, does nothing.
			if(_dbConnection != null && !_dbConnection.isClosed()) _dbConnection.close();
		}catch(SQLException se){
			throw new DAOSysException("SQLException while closing DB connection : \n" +se.getMessage(), se);
		}
	}



	/**get DB connection and assign to _dbConnection which scope is at this intance
	 * @throws DAOSysException
	 */
	protected void getDBConnection() throws DAOSysException{
		try{
				// Each call replaces the held connection; an earlier connection is not closed
				// here.
				_dbConnection = _datasource.getConnection();
		}
		catch(SQLException se){
				throw new DAOSysException("SQLException while getting DB connection : \n" +se.getMessage(),se);
		}
	 }
	
}
