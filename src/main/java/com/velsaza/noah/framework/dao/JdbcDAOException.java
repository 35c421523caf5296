/*
 * JDBC-specific DAOException whose only addition is finding the SQLException behind nested
 * wrappers.
 */
package com.velsaza.noah.framework.dao;

import java.sql.SQLException;

public class JdbcDAOException
    extends DAOException {

    public JdbcDAOException() {
        super();
    }

    public JdbcDAOException(Throwable cause) {
        super(cause);
    }

    public JdbcDAOException(String message) {
        super(message);
    }

    public JdbcDAOException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Follows the cause only through JdbcDAOException wrappers: a wrapper around a wrapper around
     * an SQLException returns that SQLException, and any other cause or no cause gives null.
     */
    public SQLException getSQLCause() {
        Throwable t = getCause();
        if (t instanceof SQLException) {
            return (SQLException) t;
        }
        if (t instanceof JdbcDAOException) {
            return ((JdbcDAOException) t).getSQLCause();
        }
        return null;
    }
}
