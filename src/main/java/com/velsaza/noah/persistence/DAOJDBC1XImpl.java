/*
 * Offers the same DAO operations as DAOJ2EEImpl, but gets connections from DriverManager by a
 * fixed URL. The constructor first builds a JDCConnectionDriver from the driver class, URL, user
 * and password. That driver is held in a static field, so each construction replaces the driver
 * object held for all instances. getDBConnection stores one connection per instance; statements
 * are created on it and closed through null-tolerant close methods. createPreparedStatement turns
 * quoted literals into bound parameters, and SQLExceptions are rethrown as DAOSysException.
 */
package com.velsaza.noah.persistence;

import com.velsaza.noah.persistence.connectionpool.priortojdbc20.JDCConnectionDriver;
import com.velsaza.noah.persistence.exception.DAOSysException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sql.DataSource;

public class DAOJDBC1XImpl extends DAO{
	private transient Connection   _dbConnection = null;
	private transient DataSource   _datasource   = null;
	private static JDCConnectionDriver _jdccDriver;

	public DAOJDBC1XImpl(String dbDriver, String dbUrl, String dbUser, String dbPwd) throws DAOSysException{
		super();
		try{
			// Any failure while building the driver is rethrown as a DAOSysException that carries
			// only its message.
			_jdccDriver = new JDCConnectionDriver(dbDriver,dbUrl,dbUser,dbPwd);
		}catch(Exception e){
			throw new DAOSysException("Exception while initialize a DAOJDBC1XImpl: "+e.getMessage());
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


			// Each quoted literal becomes ? and its text becomes a string parameter, in order. For
			// example, name = 'O''Brien' becomes name = ? plus a trailing space, bound to O'Brien.
			ArrayList targetStrings = new ArrayList();
			String processedQuerry="";
			int startIndex = 0;
			if(startIndex != -1){
				int literalStart=-1;
				for (int index = startIndex; index < querry.length(); index++){
					// Opening quote: the literal text starts at the next character, and the quote
					// itself is not copied.
					if(querry.charAt(index) == '\''){
						if(literalStart == -1 && index + 1 < querry.length()) {
							  literalStart = index + 1;
						}else if(literalStart != -1 && index + 1 < querry.length() && querry.charAt(index + 1) == '\''){
							// A doubled quote inside a literal stands for one quote and does not
							// close it.
							index++;
						}else{
							// Closing quote: doubled quotes in the collected text are reduced to
							// one before it is stored.
							String targetString = querry.substring(literalStart, index).replace("''", "'");
							targetStrings.add(targetString);
							literalStart=-1;
							processedQuerry=processedQuerry+"?";
							index++;
						}
					}
					// Copies only characters outside literals. After a closing quote at the end of
					// the query, index already equals the length here.
					if(index<querry.length() && literalStart == -1) processedQuerry = processedQuerry + querry.charAt(index);
				}

				//create prepared statement
				PreparedStatement stmt = _dbConnection.prepareStatement(processedQuerry+" ");
				//set prepared value
				Iterator it = targetStrings.iterator();
				// setString indexes start at 1, matching the first literal in the query.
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
		 * @param stm
		 * @throws DAOSysException
		 */
	protected void closeStatement(Statement stm) throws DAOSysException{
		try {
			if(stm != null) stm.close();
		} catch (SQLException se){
			throw new DAOSysException("SQLException while closeStatement:\n" +se.getMessage(), se);
		}

	}
	/**
	 * Close result set
	 * @param result
	 * @throws DAOSysException
	 */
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
			// isClosed is checked first, so a repeated call does nothing.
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
					// Uses a fixed URL, so the connection returned depends on the driver
					// DriverManager has registered for it; the settings given to the constructor
					// are not passed here.
					_dbConnection = DriverManager.getConnection("jdbc:jdc:jdcpool");
		}
		catch(SQLException se){
					throw new DAOSysException("SQLException while getting DB connection : \n" +se.getMessage(),se);
		}
	}
}
