/*
 * Reads an XML log file, with one element per record, into a Vector of Properties. It filters that
 * list by user, class and minimum grade, and writes record lists back out in the same layout.
 * getLogList parses FileName through getLog and readLog, which fill LogList. filtLogList then
 * replaces LogList with the matching records. FileName must be set before reading, and
 * writeLogFile takes its tags, header and escaping from LogFactory.
 */
package com.velsaza.noah.logging.view.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class errorLogFactory extends LogFactory
{
 private File logfile;

	public errorLogFactory(String filename)
	{
		super();
		FileName = filename;
	}

	/**
	 * 默认的构造函数,因为FileName没有赋值,所以在使用前必须进行设置.
	 */
	public errorLogFactory()
	{
		super();
	}

	public Vector getLogList()
	{
		// Empty filters keep every record that was read.
		getLogList("", "", "");
		return this.LogList;
	}

	/**
	 * 读取日志文件,并按用户、类名及日志等级过滤
	 */
	public Vector getLogList(String userid, String classname, String level)
	{
		// Each call reads the file afresh; a read or parse failure leaves the list empty and is
		// thrown on to the caller, which reports it.
		this.LogList = new Vector();
		try
		{
			this.getLog(userid, classname, level);
		}
		catch (Exception e)
		{
			// Wrapped unchecked because the inherited getLogList signature declares no checked
			// exceptions.
			throw new IllegalStateException(e.getMessage(), e);
		}
		filtLogList(userid, classname, level);
		return this.LogList;
	}

	/**
	 * 读取日志文件信息
	 *
	 */
	private void getLog(String userid, String classname, String level) throws
		Exception
	{
		File f = new File(this.FileName);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = null;
		try
		{
			doc = builder.parse(f);
		}
		catch (Exception e)
		{
			// The parse error is rethrown with the file name and the original message, without
			// keeping the cause.
			throw new
				Exception("wrong when read Log File "
						  + FileName + " exception:" + e.toString());
		}

		readLog(doc);
	}

	/**
   * 读取元素
   * @param doc Document
   */
  private void readLog(Document doc) throws Exception
  {
    try
    {
      Node n;
      n = doc.getFirstChild();
      //跳过所有的Processing Instruction节点
      while (n.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
      {
        n = n.getNextSibling();
      }

      // DOM keeps no whitespace text outside the root, so after the processing instructions n is
      // the root element and its children are the records.
      Node m = n.getFirstChild(); // 结点,如record

      for (; m != null; m = m.getNextSibling())
      {
        if (m.getNodeType() == Node.ELEMENT_NODE)
        {
          Properties p = new Properties();
          // Each child element becomes one property named by its tag; whitespace text between
          // elements is skipped.
          Node n_v = m.getFirstChild(); //当前元素 下的第一个节点 如userid
          for (; n_v != null; n_v = n_v.getNextSibling())
          {
            if (n_v.getNodeType() == Node.ELEMENT_NODE)
            {
              String s_proper_name = null;
              String s_value = null;
              s_proper_name = n_v.getNodeName();
              try
              {
                // An empty element has no first child, so the resulting exception lands below and
                // the value becomes the empty string.
                s_value = n_v.getFirstChild().getNodeValue();
              }
              catch (Exception ex)
              {
                s_value = "";
              }
              // If a tag repeats within one record, its last value wins.
              p.put(s_proper_name, s_value);
            }
          }
          LogList.addElement(p);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw e;
    }

  }

	/**
	 * 将列表中的记录按给定的列写入XML日志文件; 列表为空时不写文件.
	 */
	public void writeLogFile(String filename, ArrayList list, String[] column) throws Exception
	{
		// An empty list leaves any existing file untouched.
		if (list.size()==0) return;

		Writer writer = null;
		try
		{
			// 1. 生成新文件
			File f = new File(filename);
			// An existing file of that name is truncated and rewritten.
			writer = new OutputStreamWriter(new FileOutputStream(f), ENCODING);

			int colnum = column.length;
			int rownum = list.size();

			// 2. 写入HEAD
			writer.write(XML_HEADER);
			writer.write(getElementHead(TAG_ROOT));
			//---循环各记录,写入各列
			for (int i = 0; i < rownum; i++)
			{
				Properties p = (Properties) list.get(i);

				writer.write(getElementHead(TAG_RECORD));
				for (int j = 0; j < colnum; j++)
				{
					// A column the record lacks is written as the text null, e.g.
					// <thread>null</thread>.
					writer.write(getElementValue(column[j], p.getProperty(column[j])));
				}
				writer.write(getElementEnd(TAG_RECORD));
			}

			// 写入tail
			writer.write(getElementEnd(TAG_ROOT));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			try
			{
				// If opening the file failed, writer is null and close throws; that exception is
				// swallowed here.
				writer.close();
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * 过滤日志列表
	 */
	private void filtLogList(String userid, String classname, String level)
	{
		int num = LogList.size();
		Vector filtered = new Vector();

		for (int i = 0; i < num; i++)
		{
			Properties p = (Properties)LogList.get(i);

			boolean matches = true;
			// A user or class filter must equal the record's value ignoring case, so a record
			// without that tag never matches it.
			if(!userid.equalsIgnoreCase(""))
			{
				if(!userid.equalsIgnoreCase(p.getProperty(TAG_USERID)))
				{
					matches = false;
				}
			}

			if(!classname.equalsIgnoreCase(""))
			{
				if(!classname.equalsIgnoreCase(p.getProperty(TAG_CLASS)))
				{
					matches = false;
				}
			}

			if(!level.equalsIgnoreCase(""))
			{
				// Keeps records at or above the filter grade: with WARNING (700), an INFO record
				// (600) is dropped and a SEVERE one (900) kept. A record level outside the five
				// names ranks 0 and is dropped unless the filter is unknown too.
				if(getLogGrade(level) > getLogGrade(p.getProperty(TAG_LEVEL)))
				{
					matches = false;
				}
			}

			if(matches)
			{
				filtered.add(p);
			}
		}

		this.LogList = filtered;
	}

}
