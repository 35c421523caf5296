/*
 * Serializable holder for one error record. The nine-argument constructor fills the place,
 * identity and type fields. The other seven fields (ip, componentTypeValue, errorType,
 * errorMessage, errorDetail, severity, severityValue) are left for their setters. Every getter and
 * setter reads or writes its field directly, with no checks and no copies, so the parameters array
 * and the throwable are shared with whoever passed them.
 */
package com.velsaza.noah.exceptions2.errormessage;

import java.io.Serializable;

/**
 * One error: where it happened, who met it, its type and its message.
 */
public class NOAHError implements Serializable {

    private String ip;
    private String user;
    private String className;
    private String methodName;
    private String errorId;
    /**
     * Each long type or severity has a String counterpart, and the two are set independently;
     * nothing here keeps them consistent.
     */
    private long componentType;
    private String componentTypeValue;
    private long errorType;
    private String errorTypeValue;
    private long errorMessageType;
    private String errorMessage;
    private String errorDetail;
    private long severity;
    private String severityValue;
    /**
     * Stored as given, so later changes to the caller's array show through getParameters.
     */
    private String[] parameters;
    /**
     * Serialized along with the error, so whatever this throwable holds must be serializable as
     * well.
     */
    private Throwable throwable;

    /**
     * Leaves every String and the array null and every number zero, for the setters to fill.
     */
    public NOAHError() {
    }

    /**
     * errorId is the fourth argument. errorTypeValue is set but errorType stays zero, and no
     * argument carries the message text, so errorMessage stays null until setErrorMessage is
     * called.
     */
    public NOAHError(String inUser, String inClassName, String inMethodName,
            String inErrorId, long inComponentType, String inErrorTypeValue,
            long inErrorMessageType, String[] inParameters, Throwable inTh) {
        this.user = inUser;
        this.className = inClassName;
        this.methodName = inMethodName;
        this.errorId = inErrorId;
        this.componentType = inComponentType;
        this.errorTypeValue = inErrorTypeValue;
        this.errorMessageType = inErrorMessageType;
        this.parameters = inParameters;
        this.throwable = inTh;
    }

    /**
     * The IP is filled only through setIP; neither constructor sets it.
     */
    public String getIP() { return ip; }
    public void setIP(String inIP) { this.ip = inIP; }

    public String getUser() { return user; }
    public void setUser(String inUser) { this.user = inUser; }

    public String getClassName() { return className; }
    public void setClassName(String inClassName) { this.className = inClassName; }

    public String getMethodName() { return methodName; }
    public void setMethodName(String inMethodName) { this.methodName = inMethodName; }

    public String getErrorId() { return errorId; }
    public void setErrorId(String inErrorId) { this.errorId = inErrorId; }

    public long getComponentType() { return componentType; }
    public void setComponentType(long inComponentType) { this.componentType = inComponentType; }

    public String getComponentTypeValue() { return componentTypeValue; }
    public void setComponentTypeValue(String inValue) { this.componentTypeValue = inValue; }

    public long getErrorType() { return errorType; }
    public void setErrorType(long inErrorType) { this.errorType = inErrorType; }

    public String getErrorTypeValue() { return errorTypeValue; }
    public void setErrorTypeValue(String inValue) { this.errorTypeValue = inValue; }

    public long getErrorMessageType() { return errorMessageType; }
    public void setErrorMessageType(long inType) { this.errorMessageType = inType; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String inMessage) { this.errorMessage = inMessage; }

    public String getErrorDetail() { return errorDetail; }
    public void setErrorDetail(String inDetail) { this.errorDetail = inDetail; }

    public long getSeverity() { return severity; }
    public void setSeverity(long inSeverity) { this.severity = inSeverity; }

    public String getSeverityValue() { return severityValue; }
    public void setSeverityValue(String inValue) { this.severityValue = inValue; }

    public String[] getParameters() { return parameters; }
    public void setParameters(String[] inParameters) { this.parameters = inParameters; }

    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable inTh) { this.throwable = inTh; }
}
