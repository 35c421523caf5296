/*
 * Builds NOAHError records and wraps them in NOAHExceptionStatus objects. Each error gets a
 * generated id and the local host address. handleNonNOAHException starts a new status with one
 * error, while handleBoundaryNOAHException appends an error to the status already carried by a
 * NoahException. The two createNOAHError overloads differ in whether component type and message
 * are numeric codes or text values, and only the text version fills in defaults for the user and
 * the detail.
 */
package com.velsaza.noah.exceptions2.utillities;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;

import java.net.InetAddress;

public class ExceptionUtils {

    /**
     * Returns a fresh status holding exactly one error and the given status code.
     */
    public static NOAHExceptionStatus handleNonNOAHException(
        String inUser,
        String inClassName,
        String inMethodName,
        long inComponentType,
        String inErrorTypeValue,
        long inErrMsgType,
        String[] inErrorParams,
        String inErrorDetail,
        Throwable inTh,
        long inStatus) {

        NOAHError pe =
            createNOAHError(
                inUser,
                inClassName,
                inMethodName,
                inComponentType,
                inErrorTypeValue,
                inErrMsgType,
                inErrorParams,
                inErrorDetail,
                inTh);
        NOAHExceptionStatus exStatus = new NOAHExceptionStatus();
        exStatus.setStatus(inStatus);
        exStatus.addError(pe);
        return exStatus;
    }

    public static NOAHError createNOAHError(
        String inUser,
        String inClassName,
        String inMethodName,
        long inComponentType,
        String inErrorTypeValue,
        long inErrMsgType,
        String[] inErrorParams,
        String inErrorDetail,
        Throwable inTh) {

        String errorId = generateErrorId();
        NOAHError error = new NOAHError();

        // If the host lookup fails, the IP stays null and the error is still created.
        String sIP = null;
        try {
            sIP = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception ex) {
            sIP = null;
        }
        error.setIP(sIP);
        error.setUser(inUser);
        error.setClassName(inClassName);
        error.setMethodName(inMethodName);
        error.setErrorId(errorId);
        error.setComponentType(inComponentType);
        error.setErrorTypeValue(inErrorTypeValue);
        error.setErrorMessageType(inErrMsgType);
        // A null params array becomes an empty array, so the stored parameters are never null.
        if (inErrorParams == null)
            inErrorParams = new String[0];
        error.setParameters(inErrorParams);
        error.setErrorDetail(inErrorDetail);
        error.setThrowable(inTh);
        return error;
    }

    /**
     * Text variant: unlike the numeric one, it replaces a null user with "SYSTEM" and a null
     * detail with a fixed message.
     */
    public static NOAHError createNOAHError(
        String inUser,
        String inClassName,
        String inMethodName,
        String inComponentTypeValue,
        String inErrorTypeValue,
        String inErrMsg,
        String[] inErrorParams,
        String inErrorDetail,
        Throwable inTh) {

        String errorId = generateErrorId();
        NOAHError error = new NOAHError();

        String sIP = null;
        try {
            sIP = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception ex) {
            sIP = null;
        }
        error.setIP(sIP);
        if (inUser == null)
            inUser = "SYSTEM";
        error.setUser(inUser);
        error.setClassName(inClassName);
        error.setMethodName(inMethodName);
        error.setErrorId(errorId);
        error.setComponentTypeValue(inComponentTypeValue);
        error.setErrorTypeValue(inErrorTypeValue);
        error.setErrorMessage(inErrMsg);
        if (inErrorParams == null)
            inErrorParams = new String[0];
        error.setParameters(inErrorParams);
        if (inErrorDetail == null) {
            inErrorDetail = "Unexpected exception is thrown";
        }
        error.setErrorDetail(inErrorDetail);
        error.setThrowable(inTh);
        return error;
    }

    public static NOAHExceptionStatus handleBoundaryNOAHException(
        String inUser,
        String inClassName,
        String inMethodName,
        long inComponentType,
        String inErrorTypeValue,
        long inErrMsgType,
        String[] inErrorParams,
        String inErrorDetail,
        NoahException inPE) {

        // The new error is added to the status object returned by the caught exception, and that
        // same object is returned. The caught exception is stored as the new error's throwable,
        // and a null inPE fails here with NullPointerException.
        NOAHExceptionStatus status = inPE.getNOAHExceptionStatus();
        NOAHError pe =
                createNOAHError(
                inUser,
                inClassName,
                inMethodName,
                inComponentType,
                inErrorTypeValue,
                inErrMsgType,
                inErrorParams,
                inErrorDetail,
                inPE);
        status.addError(pe);
        return status;
    }

    /**
     * Joins the current time in milliseconds with a random integer from 0 to 999, unpadded. For
     * example, millis 1000 and Math.random() 0.0425 give floor(42.5) = 42 and the id "100042". Two
     * calls in the same millisecond that draw the same number yield equal ids.
     */
    public static String generateErrorId() {
        StringBuffer sb = new StringBuffer();
        Long id = new Long(System.currentTimeMillis());
        sb.append(id.longValue());
        Double randomId = new Double(Math.floor(Math.random() * 1000));
        sb.append(randomId.intValue());
        return sb.toString();
    }

}
