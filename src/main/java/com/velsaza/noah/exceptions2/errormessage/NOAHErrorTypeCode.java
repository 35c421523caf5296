/*
 * Short string codes for the type of an error, passed as errorTypeCode when a manager is asked for
 * a message. The factory reports its own failures as SYSTEM_ERROR.
 */
package com.velsaza.noah.exceptions2.errormessage;

import java.io.Serializable;

/**
 * Error type codes.
 */
public class NOAHErrorTypeCode implements Serializable {

    public static final String SYSTEM_ERROR                   = "SYSERR";
    public static final String FIELD_VALIDATION_ERROR         = "FVERR";
    public static final String READ_RECORD_ERROR              = "READERR";
    public static final String DATA_INVALID_ERROR             = "DIERR";
    public static final String INSERT_RECORD_ERROR            = "INSERR";
    public static final String DELETE_RECORD_ERROR            = "DELERR";
    public static final String UPDATE_RECORD_ERROR            = "UPDERR";
    public static final String DUPLICATE_RECORD_ERROR         = "DKERR";
    public static final String SQL_ERROR                      = "SQLERR";

}
