/*
 * Builds a plain-text dump in one shared buffer. Each add call appends a name line, a type line
 * and a value line, each in the form "tag = value". getDump returns everything appended so far,
 * and the buffer is never cleared.
 */
package com.velsaza.noah.util;

import java.util.Collection;

public class Dumper implements Dumpable {
    static final String NAME_TAG = "name";
    static final String TYPE_TAG = "type";
    static final String VALUE_TAG = "value";
    static final String NULL = "null";
    static final String UNKNOWN = "unknown";
    StringBuffer sb = new StringBuffer();

    private void addName(String sName) {
        addTag(NAME_TAG, sName);
    }

    void addValue(String sValue) {
        addTag(VALUE_TAG, sValue);
    }

    void addTag(String sTag, String sValue) {
        sb.append(sTag);
        sb.append(" = ");
        // A null value still writes the tag line, ending in "value = " with nothing after it.
        if (sValue != null) {
            sb.append(sValue);
        }
        sb.append("\n");
    }

    void addType(String sType) {
        addTag(TYPE_TAG, sType);
    }

    public void add(String sName, Object obj) {
        addName(sName);
        String sType = null;
        String sValue = null;
        // For a null object both the type and the value lines are left empty.
        if (obj != null) {
            sType = obj.getClass().getName();
            sValue = obj.toString();
        }
        addType(sType);
        addValue(sValue);
    }

    public void add(String sName, int i) {
        addName(sName);
        addType("int");
        addValue("" + i);
    }

    public void add(String sName, Collection col) {

    }

    public String getDump() {
        return sb.toString();
    }

    /**
     * A String argument picks the Object overload. The first add writes "name = sname", "type =
     * java.lang.String" and "value = asfsdf".
     */
    public static void main(String[] args) {
        Dumper k = new Dumper();
        int i = 0;
        int j = 0;
        Object o =new Object();
        String sname="asfsdf";

        k.add("sname",sname);
        k.add("asdfasd","adsfdsaf");
        System.out.println(k.getDump());
    }
}
