/*
 * Exception type in this package with the same constructor set as DelegateException, apart from
 * the forms that take an int code. Every constructor forwards its arguments unchanged to
 * NoahException. Callers choose between a plain message, a wrapped cause, a NOAHExceptionStatus,
 * and the detailed form carrying user, component type, error type, message type, parameters and
 * status.
 */
package com.velsaza.noah.framework.delegate;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class SessionFacadeException extends NoahException
{

    /**
     * Construct a SessionFacadeException
     */
    public SessionFacadeException()
    {
    }

    /**
     * Construct a SessionFacadeException
     */
    public SessionFacadeException(String s)
    {
        super(s);
    }

    /**
     * Construct a SessionFacadeException
     * @param ex Containing exception
     */
    public SessionFacadeException(String s, Throwable ex)
    {
        super(s, ex);
    }

    public SessionFacadeException(Throwable ex)
    {
        super(ex);
    }

    public SessionFacadeException(NOAHExceptionStatus inNoahStatus)
    {
        super(inNoahStatus);
    }

    public SessionFacadeException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, long inStatus)
    {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inStatus);
    }

    public SessionFacadeException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus)
    {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inTh, inStatus);
    }

}
