/*
 * Lets an object expose and replace the NOAHExceptionStatus it carries.
 */
package com.velsaza.noah.exceptions2.exception;

public interface INOAHExceptionStatusAware {
    public NOAHExceptionStatus getNOAHExceptionStatus();

    public void setNOAHExceptionStatus(NOAHExceptionStatus status);
}
