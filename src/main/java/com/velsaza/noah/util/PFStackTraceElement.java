/*
 * Mutable holder for one parsed stack frame: class name, method name and line number. All three
 * are strings, so placeholders such as "-1" or "UnknownLine" fit.
 */
package com.velsaza.noah.util;

public class PFStackTraceElement {
    private String _sClassName;
    private String _sMethodName;
    private String _sLine;

    public PFStackTraceElement(String inClassName, String inMethodName,
                               String inLine) {
        this._sClassName = inClassName;
        this._sMethodName = inMethodName;
        this._sLine = inLine;
    }

    public void setClassName(String inClassName) {
        this._sClassName = inClassName;
    }

    public void setMethodName(String inMethodName) {
        this._sMethodName = inMethodName;
    }

    public void setLine(String inLine) {
        this._sLine = inLine;
    }

    public String getClassName() {
        return this._sClassName;
    }

    public String getMethodName() {
        return this._sMethodName;
    }

    public String getLine() {
        return this._sLine;
    }
}
