/*
 * Holds the shared parts for reading and writing XML log files: the tag names, the grade names and
 * their ranks, and string builders for element heads, ends and one-line values. Subclasses fill
 * LogList from FileName and implement writeLogFile. The base getLogList ignores its filters and
 * returns LogList as it stands.
 */
package com.velsaza.noah.logging.view.io;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 关于记录日志内容为XML的,读入与输出部分抽象类
 */
public abstract class LogFactory
{
	/**
	 * Holds one Properties per record; errorLogFactory replaces this Vector on each read and again
	 * when filtering.
	 */
	Vector LogList = new Vector();
	String FileName = "";
	String TAG_ROOT = "logfile";
	/**定义日志文件中所用到的XML标记*/
	String TAG_RECORD = "record";
	String TAG_IMPORTANT = "important";
	String TAG_USERID = "userid";
	String TAG_SERVER = "server";
	String TAG_DATE = "date";
	String TAG_MILLIS = "millis";
	String TAG_SEQUENCE = "sequence";
	String TAG_LEVEL = "level";
	String TAG_CLASS = "class";
	String TAG_METHOD = "method";
	String TAG_THREAD = "thread";
	String TAG_MESSAGE = "message";

	/** 日志等级，MORTAL:致命错误,SEVERE:严重错误,COMMON_ERROR:普通错误,
	 * WARNING:警告信息,INFO:提示信息*/
	public static String GRADE_MORTAL = "MORTAL";
	public static String GRADE_SEVERE = "SEVERE";
	public static String GRADE_COMMON_ERROR = "COMMON_ERROR";
	public static String GRADE_WARNING = "WARNING";
	public static String GRADE_INFO = "INFO";

	/** The encoding of the files written, which holds the text of every log read. */
	String ENCODING = "UTF-8";

	/**
	 * The header declares the encoding the writer uses.
	 */
	String XML_HEADER = "<?xml version=\"1.0\" encoding=\"" + ENCODING + "\" ?>\n"
		+ "<?xml-stylesheet href=\"index.xsl\" type=\"text/xsl\"?>\n";

	public Vector getLogList(String userid, String classname, String level)
	{
		return LogList;
	}

	public abstract void writeLogFile(String filename, ArrayList list, String[] column) throws Exception;



	/**
	 * 返回XML节点头,如<tag>
	 */
	public String getElementHead(String value)
	{
		return "<" + value + ">\n";
	}

	/**
	 * 返回XML节点尾,如</tag>
	 */
	public String getElementEnd(String value)
	{
		return "</" + value + ">\n";
	}

	/**
	 * 返回XML内容,如<tag>value</tag>
	 */
	public String getElementValue(String tag, String value)
	{
		// The value is escaped, so markup characters in it keep the file well-formed.
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// A null value is written as the text null, and the four-space indent nests the value
		// inside its record: getElementValue("userid", "a<b") gives "
		// <userid>a&lt;b</userid>\n".
		return "    <" + tag + ">" + text + "</" + tag + ">\n";
	}

	/**
	 * 取得日志级别的实际等级
	 */
	public static int getLogGrade(String grade)
	{
		// Matching ignores case and higher numbers mean more serious grades; any other name ranks
		// 0, and a null grade throws NullPointerException.
		if(grade.equalsIgnoreCase(GRADE_MORTAL))
		{
			return 1000;
		}
		if(grade.equalsIgnoreCase(GRADE_SEVERE))
		{
			return 900;
		}
		if(grade.equalsIgnoreCase(GRADE_COMMON_ERROR))
		{
			return 800;
		}
		if(grade.equalsIgnoreCase(GRADE_WARNING))
		{
			return 700;
		}
		if(grade.equalsIgnoreCase(GRADE_INFO))
		{
			return 600;
		}
		return 0;
	}
}
