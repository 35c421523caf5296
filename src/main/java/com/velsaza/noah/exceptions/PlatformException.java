/*
 * Wraps another exception as a NoahException, with ERR_PLATFORM as the code unless a subclass
 * supplies its own.
 */
package com.velsaza.noah.exceptions;

/**
 * <p><strong>Package:</strong> com.velsaza.noah.exceptions</p>
 *
 */
public class PlatformException extends NoahException {

    public PlatformException(Exception ex) {
        super(NoahErrorCodes.ERR_PLATFORM, ex);
    }

    protected PlatformException(int code, Exception ex) {
        super(code, ex);
    }

}
