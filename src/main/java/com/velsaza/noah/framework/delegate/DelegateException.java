/*
 * Exception raised in this package when the request or screen mapping file cannot be found or
 * parsed, when a requested URL has no mapping, or when a delegate method cannot be found or
 * invoked. Every constructor passes its arguments unchanged to NoahException. The numeric-code
 * forms let callers attach an error code to the message.
 */
package com.velsaza.noah.framework.delegate;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

public class DelegateException extends NoahException
{

    public DelegateException(int code, String msg)
    {
        super(code, msg);
    }

    public DelegateException(int code, String msg, Throwable e)
    {
        super(code, msg, e);
    }

    public DelegateException()
    {
    }

    public DelegateException(String s)
    {
        super(s);
    }

    public DelegateException(String s, Throwable ex)
    {
        super(s, ex);
    }

    public DelegateException(Throwable ex)
    {
        super(ex);
    }

    public DelegateException(NOAHExceptionStatus inNoahStatus)
    {
        super(inNoahStatus);
    }

    public DelegateException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, long inStatus)
    {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inStatus);
    }

    public DelegateException(String inUser, String inMsg, long inComponentType, String inErrorTypeValue, long inErrorMsgType, String[] inErrorParams, Throwable inTh, long inStatus)
    {
        super(inUser, inMsg, inComponentType, inErrorTypeValue, inErrorMsgType, inErrorParams, inTh, inStatus);
    }
}
