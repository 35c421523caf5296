/*
 * Turns a LogRecord into an XML <record> element built in a StringBuffer, with one child element
 * per field in a fixed order. It also supplies the prolog with the opening <log> and the closing
 * </log>, so a caller can wrap a series of records in one document: getHead first, then format for
 * each record, then getTail. Free-text fields pass through escape, while numbers, the server
 * address and the custom value are appended as their plain string form. A missing user id, class,
 * method or message is replaced by a fixed placeholder, so those elements are always present.
 */
package com.velsaza.noah.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XMLFormatter {

    // Formats a log record as an XML <record> element.
    public String format(LogRecord record) {
        // 500 is only the starting capacity; the buffer grows for long messages or stack traces.
        StringBuffer buf = new StringBuffer(500);
        buf.append("<record>\n");
        buf.append("  <important>");
        buf.append(record.getImportant());
        buf.append("</important>\n");
        buf.append("  <userid>");
        // A null user id becomes the placeholder; a non-null one is escaped.
        if (record.getUserId() == null) {
            buf.append(DEFAULT_USERID);
        } else {
            escape(buf, record.getUserId());
        }
        buf.append("</userid>\n");
        buf.append("  <server>");
        buf.append(record.getServerAddress());
        buf.append("</server>\n");
        buf.append("  <date>");
        // The same millis value is written twice: as a formatted date here and as the raw number
        // in <millis> below.
        appendISO8601(buf, record.getMillis());
        buf.append("</date>\n");
        buf.append("  <millis>");
        buf.append(record.getMillis());
        buf.append("</millis>\n");
        buf.append("  <sequence>");
        buf.append(record.getSequenceNumber());
        buf.append("</sequence>\n");
        String name = record.getLoggerName();
        // The <logger> element is left out when the logger name is null, unlike class and method,
        // which fall back to placeholders.
        if (name != null) {
            buf.append("  <logger>");
            escape(buf, name);
            buf.append("</logger>\n");
        }
        buf.append("  <level>");
        // Concatenating with an empty string turns a null level into the text null instead of
        // throwing.
        escape(buf, "" + record.getLevel());
        buf.append("</level>\n");
        buf.append("  <class>");
        if (record.getSourceClassName() != null)
            escape(buf, record.getSourceClassName());
        else
            buf.append(DEFAULT_OWNER);
        buf.append("</class>\n");
        buf.append("  <method>");
        if (record.getSourceMethodName() != null)
            escape(buf, record.getSourceMethodName());
        else
            buf.append(DEFAULT_METHOD);
        buf.append("</method>\n");
        buf.append("  <thread>");
        buf.append(record.getThreadID());

        buf.append("</thread>\n");
        buf.append("  <errorcode>");
        buf.append(record.getErrorCode());
        buf.append("</errorcode>\n");

        buf.append("  <message>");
        if (record.getMessage() != null)
            escape(buf, record.getMessage());
        else
            buf.append(DEFAULT_MESSAGE);

        buf.append("</message>");
        buf.append("\n");
        // If an exception has been thrown, append that.
        if (record.getThrown() != null) {
            Throwable throwable = record.getThrown();
            buf.append("  <exception>\n");
            buf.append("    <message>");
            // The whole printed stack trace, including any causes printStackTrace prints, is
            // captured as text and escaped into one nested <message>.
            StringWriter sink = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sink));
            escape(buf, sink.toString());
            buf.append("</message>\n");
            buf.append("  </exception>\n");
        }

        // <custom> appears only when a custom value is set, and that value is appended without
        // escaping.
        if(record.getCustom()!=null){
            buf.append("  <custom>");
            if (record.getCustom() != null )
                buf.append(record.getCustom());
            else
            buf.append(DEFAULT_CUSTOM);
            buf.append("</custom>\n");
        }

        buf.append("</record>\n");

        return buf.toString();
    }

    public static String getHead() {
        StringBuffer result=new StringBuffer();
        // The prolog declares GB2312; the bytes actually written depend on whatever writer the
        // caller uses.
        result.append("<?xml version=\"1.0\"");
        String encoding="GB2312";
        result.append(" encoding=\"");
        result.append(encoding);
        result.append("\"");
        result.append(" standalone=\"no\"?>\n");
        result.append("<log>\n");
        return result.toString();
    }

    public static String getTail() {
        return "</log>\n";
    }

    /**
     * Builds one element from the name and value exactly as given, with no escaping.
     */
    public static String createXmlNode(String nodeName, String nodeValue) {
        return "<" + nodeName + ">" + nodeValue + "</" + nodeName + ">";
    }


    private void appendISO8601(StringBuffer sb, long millis) {
        // Formats in the JVM default time zone as a date, a space and a 24-hour time; a new
        // formatter is made on each call, so calls share no formatter state.
        SimpleDateFormat ISO8601_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        sb.append(ISO8601_sdf.format(date));
    }

    /**
     * Replaces only <, > and &, so quotes pass through unchanged: a<b&c becomes a&lt;b&amp;c. A
     * null string is written as the escaped text &lt;null&gt;.
     */
    private void escape(StringBuffer sb, String string) {
        if (string == null)
            string = "<null>";
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch == '<') {
                sb.append("&lt;");
            } else if (ch == '>') {
                sb.append("&gt;");
            } else if (ch == '&') {
                sb.append("&amp;");
            } else {
                sb.append(ch);
            }
        }
    }

    /**
     * Placeholders written when the matching record field is null.
     */
    private static String DEFAULT_USERID = "Undefined UserId";
    private static String DEFAULT_OWNER = "Undefined sourceClass";
    private static String DEFAULT_METHOD = "Undefined sourceMethod";
    private static String DEFAULT_MESSAGE = "Undefined Message";
    private static String DEFAULT_EVENT = "Undefined Event";
    private static String DEFAULT_IMPORTANT = "Undefined Important";
    private static String DEFAULT_CUSTOM = "Undefined Custom";
}
