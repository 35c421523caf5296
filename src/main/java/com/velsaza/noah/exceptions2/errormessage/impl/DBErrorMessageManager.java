/*
 * Looks up error message text in a database and turns it into a NOAHError. init stores connection
 * settings and a locale from a map, and must run before getErrorMessage, which otherwise uses null
 * settings. getErrorMessage opens a connection, through a JNDI DataSource when a datasource name
 * is set and through DriverManager otherwise, then runs one parameterized query and fills a
 * NOAHError from the result. The message template goes through formatErrorMessage to fill in
 * caller parameters. Failures come back as a NOAHError describing the failed retrieval rather than
 * as an exception.
 */
package com.velsaza.noah.exceptions2.errormessage.impl;

import com.velsaza.noah.exceptions2.constants.NOAHCoreComponentID;
import com.velsaza.noah.exceptions2.constants.NOAHCoreErrorReasonCode;
import com.velsaza.noah.exceptions2.errormessage.IErrorMessageManager;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.errormessage.NOAHErrorTypeCode;
import com.velsaza.noah.exceptions2.utillities.ExceptionUtils;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBErrorMessageManager implements IErrorMessageManager{
 	
	/**
	 * Six placeholders, bound in this order: locale for the error type description, locale for the
	 * severity name, message type code, locale for the message text, component type id and error
	 * type name.
	 */
	private final static String GET_ERR_MSG_BY_TYPE_CODES = 
	"SELECT b.err_type_cd, b.component_type_id, b.err_severity_tp_cd, a.err_msg, " + 
	"c.err_type_desc, d.err_severity_name, e.component_type_value " + 
	"FROM noaherrmsgtype a, noaherrreason b LEFT OUTER JOIN noaherrtype c " +
	"ON (b.err_type_cd = c.err_type_cd AND (c.locale = ?)) LEFT OUTER JOIN " + 
	"noaherrseveritytype d ON (b.err_severity_tp_cd = d.err_severity_tp_cd " + 
	"AND (d.locale = ?)) LEFT OUTER JOIN noahcomponenttype e ON " + 
	"(e.component_type_id = b.component_type_id) WHERE ((a.err_msg_tp_cd = ?) AND " + 
	"(b.err_msg_tp_cd = a.err_msg_tp_cd) AND (a.locale = ?)) AND " + 
	"(e.component_type_id = ?) AND (c.err_type_name = ?)";	
		
	/**
	 * Whole whitespace-separated token that formatErrorMessage replaces with the next caller
	 * parameter.
	 */
	private final static String TOKEN_PARAMETER = "<parm>";
	
	/**
	 * Keys looked up in the map passed to init.
	 */
	private final static String DATASOURCE = "datasource";			
	private final static String CONNECTION_URL = "connectionURL";	
	private final static String JDBC_DRIVER = "jdbcDriver";			
	private final static String DB_USERID = "dbUserId";				
	private final static String DB_PASSWORD = "dbPassword";			
	private final static String LOCALE = "locale";					
	
	private String datasource = null;	
	private String connUrl = null;
	private String jdbcDriver = null;
	private String dbUserId = null;
	private String dbPwd = null;
	private String locale = null;
	
	public DBErrorMessageManager()
    {
    }

	/**
	 * A missing key leaves its field null; every value must be a String or the cast throws
	 * ClassCastException. Calling init again replaces all six settings.
	 */
	public void init(Map properties) {
		datasource = (String)properties.get(DATASOURCE);
		connUrl = (String)properties.get(CONNECTION_URL);
		jdbcDriver = (String)properties.get(JDBC_DRIVER);
		dbUserId = (String)properties.get(DB_USERID);
		dbPwd = (String)properties.get(DB_PASSWORD);
		locale = (String)properties.get(LOCALE);
	}

	private Connection getConnection() throws SQLException, ClassNotFoundException, NamingException {
		Connection conn = null;
		// A null or blank datasource name selects direct JDBC; Class.forName loads the driver
		// class before DriverManager is asked for a connection.
		if(datasource == null || datasource.trim().length() == 0){
			Class.forName(jdbcDriver);
			conn = DriverManager.getConnection(connUrl, dbUserId, dbPwd);
	  	}else{
	   		InitialContext ctx = new InitialContext();
	  		DataSource ds = (DataSource)ctx.lookup(datasource);
	  		// The JNDI path passes the same user id and password; the caller owns and closes the
	  		// connection.
	  		conn = ds.getConnection(dbUserId, dbPwd);
		}
		return conn;
	}
		
	public NOAHError getErrorMessage(long componentType, String errorTypeValue, long errMsgType, String[] errorParams) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		NOAHError noahError = null;
		try{
			conn = getConnection();
			pstmt = conn.prepareStatement(GET_ERR_MSG_BY_TYPE_CODES);
			// The single configured locale fills all three locale placeholders.
			pstmt.setString(1,locale);
			pstmt.setString(2,locale);
			pstmt.setLong(3,errMsgType);
			pstmt.setString(4,locale);
			pstmt.setLong(5,componentType);
			pstmt.setString(6,errorTypeValue);
			rs = pstmt.executeQuery();
			if (rs != null) {
				// Each row overwrites noahError, so with several matches the last row wins, and
				// with no rows the method returns null.
				while(rs.next()) {
					noahError = new NOAHError();
					noahError.setErrorType(rs.getLong("err_type_cd"));
					noahError.setComponentType(rs.getLong("component_type_id"));
					noahError.setSeverity(rs.getLong("err_severity_tp_cd"));
					noahError.setErrorMessage(formatErrorMessage(errorParams,rs.getString("err_msg")));
					noahError.setErrorTypeValue(rs.getString("err_type_desc"));
					noahError.setSeverityValue(rs.getString("err_severity_name"));
					noahError.setComponentTypeValue(rs.getString("component_type_value"));
				}
			}
		}catch(Exception ex){
			// Every exception, including ClassNotFoundException, NamingException and runtime
			// errors, ends here; the generated error id appears both in the returned NOAHError and
			// in the DEBUG log line so the two can be matched.
			String errorId = ExceptionUtils.generateErrorId();
			noahError = new NOAHError("unknowuser", "DBErrorMessageManager", "getErrorMessage", 
										errorId, NOAHCoreComponentID.ERROR_MESSAGE_MANAGER, NOAHErrorTypeCode.READ_RECORD_ERROR, 
										NOAHCoreErrorReasonCode.ERRORMESSAGE_RETRIEVAL_FAILED, new String[]{}, ex);
			LogManager.getDefaultLogger().log("NOAH ErrorMessage Framework", Level.DEBUG, 
						this.getClass().getName(), "getErrorMessage", 
						new StringBuffer().append(errorId).append(" :Error occured while retrieving the error messages.")
							.append(ex.getMessage()).toString()
						);
		}finally{
			// Closes in reverse order of opening; each null check covers a failure before that
			// resource was created.
			try{
				if(rs!=null)
					rs.close();
				if(pstmt!=null)
					pstmt.close();
				if(conn!=null && !conn.isClosed())	
					conn.close();
			}catch(SQLException ex){
				LogManager.getDefaultLogger().log("NOAH ErrorMessage Framework", Level.DEBUG, 
					this.getClass().getName(), "getErrorMessage", 
					new StringBuffer().append("Error occured while closing SQL connection/Statement/ResultSet.")
					.append(ex.getMessage()).toString()
					);
			}
		}
		
		return noahError;
		
	}
	/**
	 * Splits the template on whitespace, replaces each token that is exactly "<parm>" with the
	 * next parameter in order, and rejoins with single spaces. For example, "File <parm> not
	 * found" with {"a.txt"} gives "File a.txt not found". With no parameters the template comes
	 * back unchanged, "<parm>" tokens included.
	 */
	public String formatErrorMessage(String[] errorParams, String reasonMsg) {
		StringTokenizer tokenizer = null;
		String result = "";
		int count = 0;
		String token = null;
		try {
			if(errorParams == null || errorParams.length <= 0)
				return reasonMsg;
			tokenizer = new StringTokenizer(reasonMsg);
			// The first token is handled apart so the result does not start with a space; a blank
			// template throws NoSuchElementException, which the catch turns into returning the
			// template.
			token = tokenizer.nextToken();
			
			if(token.equals(TOKEN_PARAMETER)) {
				result = result + errorParams[count];
				count = count+1;
			}
			else {
				result = result + token;
			}
			while(tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				if(token.equals(TOKEN_PARAMETER)){ 
					// More "<parm>" tokens than parameters throws ArrayIndexOutOfBoundsException,
					// so the whole unsubstituted template is returned; extra parameters are
					// ignored.
					result = result + " " + errorParams[count];
					count++;
				}else
					result = result + " " + token;
			}
			return result;
		}catch(Exception ex){
			// Failures are only logged at DEBUG, then control falls through to return the original
			// template.
			LogManager.getDefaultLogger().log("NOAH ErrorMessage Framework", Level.DEBUG, 
					this.getClass().getName(), "formatErrorMsg", 
					new StringBuffer().append("Error occured while formating the error message.")
						.append(ex.getMessage()).toString()
					);							
		}
		return reasonMsg;
	}	
	
}
