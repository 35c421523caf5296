package com.velsaza.noah.persistence.exception;

import com.velsaza.noah.exceptions.NoahException;

import java.sql.SQLException;

/**
 * DAOSysException is the exception during the execution of DAO methods.
 *
 */
public class DAOSysException extends NoahException
{
    /**
     * Set only by the two-argument constructor and stays null for the other constructors.
     */
    private SQLException _sqlException;
    public DAOSysException()
    {
        super();
    }
    public DAOSysException(String message)
    {
        super(message);
    }
    /**
     * @param message - the exception messages
     * @param e - the SQLException
     */
    public DAOSysException(String message, SQLException e)
    {
        super(message);
        _sqlException = e;
    }

    /**
     * Returns null unless the exception was built with a SQLException.
     */
    public SQLException getSQLException()
    {
        return _sqlException;
    }
}
