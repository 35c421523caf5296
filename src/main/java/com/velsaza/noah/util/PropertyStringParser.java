/*
 * Expands placeholders such as ${name} in a string, using values from a private Properties copy
 * that defaults to the system properties. The start and end markers can be changed with
 * setTemplate. parse scans left to right and replaces each marker pair whose name has a value;
 * every other marker is left as written.
 */
package com.velsaza.noah.util;

import java.util.Properties;

public class PropertyStringParser {
    private Properties _oProp = null;

    public Properties getProperties() {
        return this._oProp;
    }

    private String _sStartFlag = "${";
    private String _sEndFlag = "}";

    public String getStartFlag() {
        return this._sStartFlag;
    }

    public String getEndFlag() {
        return this._sEndFlag;
    }

    public PropertyStringParser() {
        this(System.getProperties());
    }

    public PropertyStringParser(String inStartFlag, String inEndFlag) {
        this(System.getProperties(), inStartFlag, inEndFlag);
    }

    public void setTemplate(String inStartFlag, String inEndFlag) {
        if (inStartFlag == null || inStartFlag.equals("") || inEndFlag == null ||
            inEndFlag.equals("")) {
            throw new
                    IllegalArgumentException("Template Flag can't be null.startflag=" +
                    inStartFlag + "|endflag=" + inEndFlag);
        }
        this._sStartFlag = inStartFlag;
        this._sEndFlag = inEndFlag;
    }

    public PropertyStringParser(Properties inProp) {
        // putAll copies only the entries held directly in the source, not its defaults chain.
        // Later changes to the source are not seen.
        this._oProp = new Properties();
        this.addProperties(inProp);
    }

    public PropertyStringParser(Properties inProp, String inStartFlag,
                                String inEndFlag) {
        this(inProp);
        this.setTemplate(inStartFlag, inEndFlag);
    }

    public void addProperties(Properties inProp) {
        if (inProp != null) {
            this._oProp.putAll(inProp);
        }
    }

    public String parse(String inTemplateStr) {
        return parse(inTemplateStr, this._oProp, this._sStartFlag,
                     this._sEndFlag);
    }

    public static String parse(String inTemplateStr, Properties inProps,
                               String inStartFlag, String inEndFlag) {
        // A null template or property set returns the template unchanged, including null.
        if (inTemplateStr == null || inProps == null) {
            return inTemplateStr;
        }

        StringBuffer sb = new StringBuffer();
        int start, end, prev = 0;

        start = inTemplateStr.indexOf(inStartFlag);
        while (start >= 0) {
            sb.append(inTemplateStr.substring(prev, start));
            // The end marker is searched for only after the start marker, so "${" followed by "}"
            // elsewhere still pairs correctly.
            end = inTemplateStr.indexOf(inEndFlag, start + inStartFlag.length());
            if (end == -1) {
                // An unterminated marker stops the scan, and the rest is copied verbatim: "a${b"
                // stays "a${b".
                prev = start;
                break;
            }
            String env = inTemplateStr.substring(start + inStartFlag.length(), end);
            String value = null;
            // With b=1 and no c, "x${b}y${c}" becomes "x1y${c}". An empty name, as in "${}", is
            // also kept as written.
            if (env != null && !env.equals("") &&
                (value = inProps.getProperty(env)) != null) {
                sb.append(value);
            }
            else {
                sb.append(inStartFlag).append(env).append(inEndFlag);
            }
            // Scanning resumes in the template after the end marker, so a value that itself
            // contains ${...} is not expanded again.
            prev = end + inEndFlag.length();
            start = inTemplateStr.indexOf(inStartFlag, prev);
        }

        sb.append(inTemplateStr.substring(prev));
        return sb.toString();
    }

}
