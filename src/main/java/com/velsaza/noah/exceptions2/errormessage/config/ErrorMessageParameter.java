package com.velsaza.noah.exceptions2.errormessage.config;

/**
 * Castor-bound key and value of one parameter of an error message manager.
 */
public class ErrorMessageParameter implements java.io.Serializable {

    private String _key;
    private String _value;

    public String getKey() {
        return _key;
    }

    public void setKey(String key) {
        this._key = key;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        this._value = value;
    }
}
