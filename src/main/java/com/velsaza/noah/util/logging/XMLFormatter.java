/*
 * Turns a LogRecord into an XML record element as text, one child element per line with two-space
 * indent, and supplies the opening and closing lines of an enclosing log document. Logger.log
 * prints only what format returns; getHead and getTail are separate static strings.
 */
package com.velsaza.noah.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Format a LogRecord into (XML) format.
 * <p>
 * This formatter generates a serialization of the following LogRecord
 * fields: date, millis, sequence, logger name, logging level, source class,
 * source method, thread ID, message and error trace.
 * <pre>
 * &lt;record&gt;
 *   &lt;date&gt;2002-01-11 02:56:36&lt;/date&gt;
 *   &lt;millis&gt;65432345&lt;/millis&gt;
 *   &lt;sequence&gt;23&lt;/sequence&gt;
 *   &lt;logger&gt;&lt;/logger&gt;
 *   &lt;level&gt;&lt;/level&gt;
 *   &lt;class&gt;&lt;/class&gt;
 *   &lt;method&gt;&lt;/method&gt;
 *   &lt;thread&gt;19&lt;/thread&gt;
 *   &lt;message&gt;&lt;/message&gt;
 *   &lt;exception&gt;
 *   &lt;message&gt;&lt;/message&gt;
 *   &lt;/exception&gt;
 * &lt;/record&gt;
 * </pre>
 */

public class XMLFormatter{

    // format and append a date
    private void appendISO8601(StringBuffer buffer, long millis){
	    // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
	    // calls; it uses the default time zone, so millis 0 prints as 1970-01-01 00:00:00 only
	    // under UTC.
	    SimpleDateFormat ISO8601_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date date = new Date(millis);
        buffer.append(ISO8601_sdf.format(date));
    }

    // escape a string, as needed, and append it to buffer

    private void escape(StringBuffer buffer, String text){
	    // A null text becomes the literal <null>, which the loop then escapes, so the output is
	    // &lt;null&gt;.
	    if (text == null)
		    text = "<null>";

	    for (int i = 0; i < text.length(); i++){
	        char c = text.charAt(i);
	        // Only these three characters are rewritten: a<b&c becomes a&lt;b&amp;c, and all other
	        // characters are copied unchanged.
	        if (c == '<')
		        buffer.append("&lt;");
	        else if (c == '>')
		        buffer.append("&gt;");
	        else if (c == '&')
		        buffer.append("&amp;");
	        else {
		        buffer.append(c);
	        }
	    }
    }

    /**
     * Format the given log record and return the formatted string.
     *
     * @param record the log record to be formatted.
     * @return a formatted log record
     */

    public String format(LogRecord record){
        // The 500 only presizes the buffer; longer records grow it.
        StringBuffer buffer = new StringBuffer(500);
        buffer.append("<record>\n");

        buffer.append("  <date>");
        appendISO8601(buffer, record.getMillis());
        buffer.append("</date>\n");

        buffer.append("  <millis>");
        buffer.append(record.getMillis());
        buffer.append("</millis>\n");

        buffer.append("  <sequence>");
        buffer.append(record.getSequenceNumber());
        buffer.append("</sequence>\n");

        String loggerName = record.getLoggerName();
        // logger, class, method and message are written only when non-null, so those elements may
        // be absent; date, millis, sequence, level and thread are always present.
        if (loggerName != null){
            buffer.append("  <logger>");
            escape(buffer, loggerName);
            buffer.append("</logger>\n");
        }

        buffer.append("  <level>");
        // Concatenating with an empty string turns a null level into the text null, so the level
        // element is written even then.
        escape(buffer, ""+record.getLevel());
        buffer.append("</level>\n");

        if (record.getSourceClassName() != null){
            buffer.append("  <class>");
            escape(buffer, record.getSourceClassName());
            buffer.append("</class>\n");
        }

        if (record.getSourceMethodName() != null){
            buffer.append("  <method>");
            escape(buffer, record.getSourceMethodName());
            buffer.append("</method>\n");
        }

        buffer.append("  <thread>");
        buffer.append(record.getThreadID());
        buffer.append("</thread>\n");

        if (record.getMessage() != null){
            String message = record.getMessage();
            buffer.append("  <message>");
            escape(buffer, message);
            buffer.append("</message>");
            buffer.append("\n");
        }
        if (record.getThrown() != null){
            Throwable throwable = record.getThrown();
            buffer.append("  <exception>\n");
            buffer.append("    <message>");
            StringWriter sw = new StringWriter();
            // The full stack trace text, with the throwable's message and any causes, goes inside
            // the inner message element.
            throwable.printStackTrace(new PrintWriter(sw));
            escape(buffer, sw.toString());
            buffer.append("</message>\n");
            buffer.append("  </exception>\n");
        }

        buffer.append("</record>\n");
        return buffer.toString();
    }

    public static String getHead(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\"");
        // The prolog always declares GB2312 and a DOCTYPE naming logger.dtd, then opens the log
        // element that getTail closes.
        String encoding = "GB2312";
        buffer.append(" encoding=\"");
        buffer.append(encoding);
        buffer.append("\"");
        buffer.append(" standalone=\"no\"?>\n");
        buffer.append("<!DOCTYPE log SYSTEM \"logger.dtd\">\n");
        buffer.append("<log>\n");

        return buffer.toString();
    }

    public static String getTail(){
    	return "</log>\n";
    }
}
