/*
 * Formats a LogRecord as an indented, multi-line XML block, with one child element per line
 * between <record> and </record>. Unlike the single-line OpenView output, the logger, dumper,
 * exception and custom elements are written only when their values are non-null. Consumers must
 * therefore treat those elements as optional. Most text values, the custom text among them, go
 * through the escape method inherited from NoahFormatter, while the server address is appended as
 * it is.
 */
package com.velsaza.noah.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A simple XML formatter that formats the log information in XML format the following format: < record>
 * < important> < userid> < server> < date> < millis> < sequence> < logger> < level> < class> < method> < thread>
 * < errorcode> < message> < dumper> < exception> < custom> < /record>
 * 
 */

public class XMLFormatter extends NoahFormatter
{

	/**
	 * A Formatter that writes the log information in XML format.
	 * @param logrecord (LogRecord)- the logRecord to be formatted; @return The
	 *        formatted logRecord;
	 */
	public String format(LogRecord logrecord)
	{
		StringBuffer stringbuffer = new StringBuffer(500);
		stringbuffer.append("<record>\n");

		//<important>
		stringbuffer.append("  <important>");
		stringbuffer.append(logrecord.getImportant());
		stringbuffer.append("</important>\n");
		
		// <userid>
		stringbuffer.append("  <userid>");
		
		if (logrecord.getUserId() == null)
		{
			stringbuffer.append(DEFAULT_USERID);
		}
		else
		{
			escape(stringbuffer, logrecord.getUserId());
		}
		stringbuffer.append("</userid>\n");

		// <server>
		stringbuffer.append("  <server>");
		// Not escaped; StringBuffer.append writes a null address as the text null.
		stringbuffer.append(logrecord.getServerAddress());
		stringbuffer.append("</server>\n");
		
		// <date>
		stringbuffer.append("  <date>");
		appendISO8601(stringbuffer, logrecord.getMillis());
		stringbuffer.append("</date>\n");
		
		//<millis>
		stringbuffer.append("  <millis>");
		stringbuffer.append(logrecord.getMillis());
		stringbuffer.append("</millis>\n");
		
		//<sequence>
		stringbuffer.append("  <sequence>");
		stringbuffer.append(logrecord.getSequenceNumber());
		stringbuffer.append("</sequence>\n");

		//<logger>
		String s = logrecord.getLoggerName();
		// The whole logger element is left out when the name is null.
		if (s != null)
		{
			stringbuffer.append("  <logger>");
			escape(stringbuffer, s);
			stringbuffer.append("</logger>\n");
		}


		// <level>
		stringbuffer.append("  <level>");
		// The empty-string concatenation prints a null level as null rather than throwing.
		escape(stringbuffer, "" + logrecord.getLevel());
		stringbuffer.append("</level>\n");

		// <class>
		stringbuffer.append("  <class>");
		if (logrecord.getSourceClassName() != null)
			escape(stringbuffer, logrecord.getSourceClassName());
		else
			stringbuffer.append(DEFAULT_OWNER);
		stringbuffer.append("</class>\n");

		// <method>
		stringbuffer.append("  <method>");
		if (logrecord.getSourceMethodName() != null)
			escape(stringbuffer, logrecord.getSourceMethodName());
		else
			stringbuffer.append(DEFAULT_METHOD);
		stringbuffer.append("</method>\n");

		//<thread>
		stringbuffer.append("  <thread>");
		stringbuffer.append(logrecord.getThreadID());
		stringbuffer.append("</thread>\n");

		//异常编码
		stringbuffer.append("  <errorcode>");
		stringbuffer.append(logrecord.getExCode());
		stringbuffer.append("</errorcode>\n");
		
		
		// <message>
		stringbuffer.append("  <message>");
		if (logrecord.getMessage() != null)
			escape(stringbuffer, logrecord.getMessage());
		else
			stringbuffer.append(DEFAULT_MESSAGE);
		// The message element is always written, falling back to DEFAULT_MESSAGE.
		stringbuffer.append("</message>");
		stringbuffer.append("\n");

		// <dumper>
		if (logrecord.getDumper() != null)
		{
			stringbuffer.append("  <dumper>");
			escape(stringbuffer, logrecord.getDumper());
			stringbuffer.append("  </dumper>");
			stringbuffer.append("\n");
		}
		
		// <exception>
		if (logrecord.getThrown() != null)
		{
			Throwable throwable;
			throwable = logrecord.getThrown();
			stringbuffer.append("  <exception>\n");
			stringbuffer.append("    <message>");
			StringWriter stringwriter = new StringWriter();
			PrintWriter printwriter = new PrintWriter(stringwriter);
			// The stack trace is collected into a string and escaped into one message element
			// nested under exception.
			throwable.printStackTrace(printwriter);
			escape(stringbuffer, stringwriter.toString());
			stringbuffer.append("    </message>\n");
			stringbuffer.append("  </exception>\n");
		}

		// <custom>
		if (logrecord.getCustom() != null)
		{
			stringbuffer.append("  <custom>");
			if (logrecord.getCustom() != null)
			{
				// Custom text is escaped like the message.
				escape(stringbuffer, logrecord.getCustom());
			}
			else
			{
				stringbuffer.append(DEFAULT_CUSTOM);
			}
			stringbuffer.append("</custom>\n");
		}

		// The trailing newline makes the next record start on a fresh line.
		stringbuffer.append("</record>\n");
		return stringbuffer.toString();
	}
}
