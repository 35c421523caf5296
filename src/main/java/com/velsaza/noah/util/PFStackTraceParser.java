/*
 * Turns a throwable's printed stack trace back into frame records. The throwable is printed to a
 * string, the string is read line by line, and each line becomes a PFStackTraceElement.
 * ExpressionChecker decides which lines are frames. The full parse keeps one element per line,
 * with placeholders for lines that are not frames; parseFirst keeps only the first real frame.
 */
package com.velsaza.noah.util;

import com.velsaza.noah.exceptions.NoahException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class PFStackTraceParser {

    public static PFStackTraceElement[] parse(Throwable inTh) {
        return parse(inTh, false);
    }

    private static PFStackTraceElement[] parse(Throwable inTh, boolean bFirst) {
        // A null throwable gives null, and parseFirst then returns null too.
        if (inTh == null) {
            return null;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        if (inTh instanceof NoahException) {
            ((NoahException) inTh).printStackTrace(pw);
        } else {
            inTh.printStackTrace(pw);
        }

        String sStackTrace = sw.toString();
        pw.close();
        try {
            sw.close();
        } catch (IOException ex) {
        }
        return parse(sStackTrace, bFirst);
    }

    public static PFStackTraceElement parseFirst(Throwable inTh) {
        PFStackTraceElement[] stelist = parse(inTh, true);
        // A trace with no frame lines gives an empty array, which is reported as null.
        if (stelist != null && stelist.length > 0) {
            return stelist[0];
        }
        return null;
    }

    private static PFStackTraceElement parseLine(String inLine) {
        boolean bCheck = false;
        if (inLine == null) {
            return null;
        }
        try {
            // If the checker throws, the line is treated as a non-frame line.
            bCheck = ExpressionChecker.isStackTraceLine(inLine);
        } catch (Exception ex) {
            bCheck = false;
        }
        if (bCheck) {
            // For the line "\tat com.x.Foo.bar(Foo.java:42)", the text between the four-character
            // prefix and "(" is "com.x.Foo.bar". The last dot splits this into class "com.x.Foo"
            // and method "bar".
            String sClassAndMethod = inLine.substring("\tat ".length(), inLine.indexOf("("));
            String sClassName = sClassAndMethod.substring(0, sClassAndMethod.lastIndexOf("."));
            String sMethodName = sClassAndMethod.substring(sClassAndMethod.lastIndexOf(".") + 1,
                                              sClassAndMethod.length());

            // The tail from the last "(" to the last ")" is kept, for example "(Foo.java:42)". The
            // digits after the last colon then give "42".
            String sLineStr = inLine.substring(inLine.lastIndexOf("("),
                                               inLine.lastIndexOf(")") + 1);
            // "-1" marks frames without a line number, like "(Unknown Source)" or "(Native Method)".
            String sLine = "-1";
            if (!sLineStr.equals("(Unknown Source)") && sLineStr.indexOf(":") >= 0) {
                sLine = sLineStr.substring(sLineStr.lastIndexOf(":") + 1,
                                           sLineStr.lastIndexOf(")"));
            }

            PFStackTraceElement pfste = new PFStackTraceElement(sClassName,
                    sMethodName, sLine);
            return pfste;
        } else {
            // Non-frame lines such as "java.lang.Exception: msg", "Caused by: ..." or "... 5 more"
            // still get an element, so a full parse has one entry per line.
            return new PFStackTraceElement("UnknownClassName",
                                           "UnknownMethodName", "UnknownLine");
        }

    }

    private static PFStackTraceElement[] parse(String inStackTrace, boolean bFirst) {
        BufferedReader br = null;
        StringReader sr = new StringReader(inStackTrace);
        List seList = new ArrayList();
        br = new BufferedReader(sr);
        String sLine = null;
        PFStackTraceElement pfse = null;
        try {
            while ((sLine = br.readLine()) != null) {
                pfse = parseLine(sLine);
                if (pfse == null) {
                    continue;
                }
                // When only the first element is wanted, header lines are skipped and the first
                // real frame is kept.
                if (bFirst) {
                    if (!ExpressionChecker.isStackTraceLine(sLine)) {
                        continue;
                    }
                    seList.add(pfse);
                    break;
                }
                seList.add(pfse);
            }
        } catch (IOException ioe) {
            // A read failure returns null instead of a partial array.
            return null;
        } finally {
            try {
                br.close();
            } catch (IOException ex) {
            }
            sr.close();
        }
        return (PFStackTraceElement[]) seList.toArray(new PFStackTraceElement[0]);
    }
}
