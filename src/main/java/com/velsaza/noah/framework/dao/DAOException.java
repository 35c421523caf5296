/*
 * DAO-layer exception whose constructors each pass their arguments straight to the matching
 * NoahException constructor, adding no state or behavior.
 */
package com.velsaza.noah.framework.dao;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class DAOException
    extends NoahException {

    public DAOException() {
        super();
    }

    public DAOException(String s) {
        super(s);
    }

    public DAOException(String s, Throwable ex) {
        super(s, ex);
    }

    public DAOException(Throwable ex) {
        super(ex);
    }
    
    /**
     * Wraps an already built status, such as one from ExceptionUtils.
     */
    public DAOException(NOAHExceptionStatus inNoahStatus) {
    	super(inNoahStatus);
    }
    
    /**
     * This coded form carries the user, message, component and message-type codes, parameters and
     * a status code; the next constructor adds a cause.
     */
    public DAOException(
        String inUser,
        String inMsg,
        long inComponentType,
        String inErrorTypeValue,
        long inErrorMsgType,
        String[] inErrorParams,
        long inStatus) {
        
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inStatus);
    }

    public DAOException(
        String inUser,
        String inMsg,
        long inComponentType,
        String inErrorTypeValue,
        long inErrorMsgType,
        String[] inErrorParams,
        Throwable inTh,
        long inStatus) {
            
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inTh, inStatus);
    }
}
