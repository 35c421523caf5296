package com.velsaza.noah.app.integration.dao;

import com.velsaza.noah.core.exceptions.NoahAppException;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class DataAccessorException extends NoahAppException {

    /**
     * Creates an instance of DataAccessorException
     */
    public DataAccessorException() {
        super();
    }

    /**
     * Creates an instance of DataAccessorException with noah status
     * 
     * @param inNoahStatus
     */
    public DataAccessorException(NOAHExceptionStatus inNoahStatus) {
        super(inNoahStatus);
    }

    /**
     * Creates an instance of DataAccessorException
     * @param inErrorTypeId
     */

    public DataAccessorException(int inErrorTypeId) {
        super(inErrorTypeId);
    }

    /**
     * @param inErrorTypeId
     * @param cause
     */
    public DataAccessorException(int inErrorTypeId, Throwable cause) {
        super(inErrorTypeId, cause);
    }

    /**
     * @param cause
     */
    public DataAccessorException(Throwable cause) {
        super(cause);
    }

    /**
     * @param inErrorTypeId
     * @param inMsg
     */
    public DataAccessorException(int inErrorTypeId, String inMsg) {
        super(inErrorTypeId, inMsg);
    }

    /**
     * @param message
     */
    public DataAccessorException(String message) {
        super(message);
    }

    /**
     * @param inErrorTypeId
     * @param inMsg
     * @param inCause
     */
    public DataAccessorException(int inErrorTypeId, String inMsg, Throwable inCause) {
        super(inErrorTypeId, inMsg, inCause);
    }

    /**
     * @param message
     * @param cause
     */
    public DataAccessorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance of DataAccessorException
     * 
     * @param inUser
     *            - username
     * @param inMsg
     *            - message
     * @param inComponentType
     *            - Component Type
     * @param inErrorTypeValue
     *            - Error Type Value
     * @param inErrorMsgType
     *            - Error type ID
     * @param inErrorParams
     *            - Error Parameters.
     * @param inStatus
     *            - Exception status
     */
    public DataAccessorException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue,
            long inErrorMsgType, String[] inErrorParams, long inStatus) {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inStatus);
    }

    /***************************************************************************
     * @param inUser
     *            - User Id
     * @param inMsg
     *            - message
     * @param inComponentType
     *            Component Type
     * @param inErrorTypeValue
     *            Error Type Value
     * @param inErrorMsgType
     *            Error Type Int Value
     * @param inErrorParams
     *            Error Parameters
     * @param inTh
     *            Throwable
     * @param inStatus
     *            Status
     **************************************************************************/

    public DataAccessorException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue,
            long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus) {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inTh, inStatus);
    }

    /**************************************************************************
     * Creates an instance of DataAccessorException with message, component
     * type value, error type value, error message and Throwable
     * 
     * @param inMsg
     *            Exception message
     * @param inComponentTypeValue
     *            Component Type Value
     * @param inErrorTypeValue
     *            Error Type Value
     * @param inErrorMsg
     *            Error message
     * @param inTh
     *            Throwable which is the actual cause of the exception.
     *************************************************************************/
    public DataAccessorException(String inMsg, String inComponentTypeValue, String inErrorTypeValue,
            String inErrorMsg, Throwable inTh) {
        super(inMsg, inComponentTypeValue, inErrorTypeValue, inErrorMsg, inTh);
    }

}
