/*
 * Turns a NoahException into log records: handleException walks the error group of its status and
 * logs each error through the configured logger, choosing severity from the status code. Any other
 * exception type, or null, is ignored and nothing is logged.
 */
package com.velsaza.noah.exceptions2.exception.impl;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.IExceptionHandler;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;
import com.velsaza.noah.logging2.Logger;

public class LogExceptionHandler implements IExceptionHandler {

    /**
     * A null logger falls back to LogManager's default logger, so neither constructor leaves
     * _oLogger null.
     */
    public LogExceptionHandler(Logger inLogger) {
        if (inLogger != null) {
            this._oLogger = inLogger;
        } else {
            this._oLogger = LogManager.getDefaultLogger();
        }
    }
    
    public LogExceptionHandler() {
        this(LogManager.getDefaultLogger());
    }

    private Logger _oLogger = null;

    public void handleException(Exception e) {
        NoahException noahException = null;
        if (e instanceof NoahException) {
            noahException = (NoahException) e;
            NOAHExceptionStatus status = noahException.getNOAHExceptionStatus();
            // There is one log call per error, in group order, and every error in the group shares
            // the severity taken from the status code.
            for (int i = 0; i < status.getErrorGroup().size(); i++) {
                NOAHError error = (NOAHError) status.getErrorGroup().get(i);
                logErrorMessage(error, status.getStatus());
            }
        }
    }

    private void logErrorMessage(NOAHError error, long inStatus) {
        /** Log the error*/
        StringBuffer sb = new StringBuffer();
        // The message reads IP:errorId:componentType:errorType:message:detail, and a null object
        // part is appended as the text "null".
        sb.append(error.getIP())
            .append(":")
            .append(error.getErrorId())
            .append(":")
            .append(error.getComponentType())
            .append(":")
            .append(error.getErrorType())
            .append(":")
            .append(error.getErrorMessage())
            .append(":")
            .append(error.getErrorDetail());

        Level level = null;
        // status 9 is logged as severe, everything else as a warning
        if (inStatus == 9L) {
            level = Level.SEVERE;
        } else {
            level = Level.WARNING;
        }
        // The detail is passed both as its own argument and as the last part of the joined
        // message.
        this._oLogger.log(
            error.getUser(),
            level,
            error.getClassName(),
            error.getMethodName(),
            error.getErrorDetail(),
            error.getThrowable(),
            sb.toString());
    }

}
