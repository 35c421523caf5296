/*
 * Prints single formatted messages to standard output, either traces or throwables with their full
 * stack traces.
 */
package com.velsaza.noah.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class NoahSystemOut {

    /** print throwable message
     *
     * @param position
     * @param th
     */
    public static void throwable(String position, Throwable th) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The stack trace is captured as one string, so the printed message spans several lines.
        th.printStackTrace(pw);
        printFormatInfo("throwable", position, sw.toString());
    }

    /** print trace message
     *
     * @param position
     * @param status
     * @param desc
     */
    public static void trace(String position, String status, String desc) {
        printFormatInfo("trace", position, status + " " + desc);
    }

    private static void printFormatInfo(String title, String position,
                                        String desc) {
        StringBuffer sb = new StringBuffer();
        Calendar cal = new GregorianCalendar();
        // The result looks like "<time><NOAH><trace><position><status desc>", where time comes
        // from Date.toString.
        sb.append("<").append(cal.getTime()
                              .toString()).append(
                "><NOAH><").append(title).append("><").append(position).
                append(
                "><").append(desc).append(">");
        System.out.println(sb.toString());
    }
}
