package com.velsaza.noah.logging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

/**
 *存储在硬盘的文件中的日志处理实现类
 */
public class FileHandler extends LogHandler {

	/**
	 * handler 的名字，与配置文件中对应的名字一致
	 */
	private String _name;

	/**
	 * 创建时间（跟文件是怎样没关系）
	 */
	private long _bornTime;

	/**
	 * 日志格式化器
	 */
	private XMLFormatter _formatter;

	/**
	 * 用于创建日志文件输出流的配置信息
	 */
	private HandlerInfo _handlerInfo;

	/**
	 * 交易日志文件输出流
	 */
	private PrintStream _auditLogWriter;

	/**
	 * 错误日志文件输出流
	 */
	private PrintStream _errorLogWriter;
	
	private boolean _init=false;

    public FileHandler (String name) {
		_name = name;
		_formatter = new XMLFormatter();
	}

	/**
	 * 获取Handler name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * 检查是否已经初始化成功
	 * 
	 * @return <code>true</code> 如果已经初始化成功，<code>false</code> 如果
	 *         未初始化成功
	 */	
	public boolean isHandled() {
		return _init;
	}
	
	/**
	 * 为日志的handler 分配资源等操作
	 * 
	 * @param cfg -
	 *            LogConfiguration 对象
	 * @exception LoggingException
	 *                如果创建时发生任何异常，则创建不成功
	 */
	public synchronized void create(LogConfiguration cfg) throws LoggingException {
		// This throws LoggingException when the name has no handler entry in the configuration.
		_handlerInfo = cfg.getHanlderInfoByName(_name);
		// Open streams are kept, with their birth time, on a reload; they are reopened only by
		// a backup.
		if (!_init)
			create();
	}

	/**
	 * 创建流和文件
	 * 
	 * @exception LoggingException
	 *                如果创建时发生任何异常，则抛出异常
	 */
	private synchronized void create() throws LoggingException {

		// Both file names use the same date string, so the audit file and the error file opened
		// together always carry matching dates.
		String date = getCurrentDate();

		_auditLogWriter = createFilePrintStream(generateNewLogFileName(
				_handlerInfo.getAuditFileUrl(), date));
		_errorLogWriter = createFilePrintStream(generateNewLogFileName(
				_handlerInfo.getErrorFileUrl(), date));
		// The backup clock starts only after both streams are open, so a failed create leaves the
		// previous birth time in place.
		_bornTime = System.currentTimeMillis();
		_init = true;
	}

	/**
	 * 关闭流，然后再创建这些流和创建新文件
	 * 
	 * @exception LoggingException
	 *                如果创建时发生任何异常，则抛出异常
	 */
	public synchronized void reCreate() throws LoggingException {
		// The old streams get their XML tail and are closed before new ones are opened. If both
		// runs fall on the same date, the new streams append to those same files.
		close();
		create();
	}

	/**
	 * 清空缓存<br>
	 * 输出流在输出时已自动刷新，此处不做任何操作
	 */
	public synchronized void flush() {
	}

	/**
	 * 关闭所有文件，即分别调用_auditLogWriter和_errorLogWriter的close方法 在销毁该对象时会被调用
	 *          
	 */
	public synchronized void close() {
		closeWriter(_auditLogWriter);
		closeWriter(_errorLogWriter);
	}

	/**
	 * 以流的方式输出日志（拿到这里的时候，日志记录已经是经过进行Filter方法过滤了的）
	 * 
	 * @param lr -
	 *            日志记录
	 */
	public synchronized void publish(LogRecord lr) {

		// Audit records take precedence. Records that are neither audit nor error are dropped
		// without any output.
		if (lr.isAuditLog()) {
			_auditLogWriter.println(_formatter.format(lr));
		} else if (lr.isErrorLog()) {
			_errorLogWriter.println(_formatter.format(lr));
		} else
			return;
	}

	/**
	 * 决定是否需要备份<br>
	 * 自创建起经过的整天数超过备份周期时需要备份
	 *  
	 */
	public synchronized boolean isNeedBackup() {
		// The subtraction and division are integer arithmetic, so days holds whole elapsed days,
		// rounded down, before it is widened to float. For example, 47 hours gives 1, not 1.96.
		float days = (System.currentTimeMillis() - this._bornTime) / (1000 * 60 * 60 * 24);

		// This is a strict comparison. With a backup period of 1, a rotation happens only once two
		// full days have passed since the streams were opened.
		if (days > this._handlerInfo.getBackupTime()) {
			return true;
		}
		return false;

	}

	/**
	 * 备份，在关闭当前流且未发生任何问题那，会调用reCreate()方法创建新的流
	 * 
	 * @exception LoggingException
	 *                关闭日志文件输出流时,或创建日志文件输出流时，发生任何异常均抛出
	 */
	public synchronized void backup() throws LoggingException {
		reCreate();
	}

	/**
	 * 创建日志文件输出流，同时，当该日志文件是新创建时，自动输出 XML日志文件的头
	 * 
	 * @param file -
	 *            要创建的日志文件的全名
	 * @return <code>PrintStream</code> 创建的输出流
	 * @exception LoggingException
	 *                创建文件输出流时出现的任何异常，如配置文件中的路径不合法、无法文件写权限
	 *                创建文件等
	 */
	private PrintStream createFilePrintStream(String file)
			throws LoggingException {

		// This check must run before the stream is opened. Opening in append mode would create the
		// file itself and hide the fact that the file is new.
		boolean exist = checkExist(file);
		try {
			// Append mode keeps earlier records when a file with the same dated name already
			// exists.
			FileOutputStream f = new FileOutputStream(file, true);

			// Written in the encoding that the XML head declares.
			PrintStream p = new PrintStream(f, false, "GB2312");

			// The XML head is written only into a file this call created, so reopening on the same
			// day does not repeat it.
			if (exist == false) {
				p.println(XMLFormatter.getHead());
			}
			
			return p;
		} catch (IOException e) {
			throw new LoggingException("创建LogHandler\"" + _name + "\" 时发生错误："
					+ " 配置中制定的Log输出文件url不合法，" + "无法创建文件输出流");
		}
	}

	/**
	 * 产生新的日志文件的名字：在文件名的 .xml 后缀前插入日期。如果
	 * 不合法，则抛出异常
	 * 
	 * @param name -
	 *            新日志文件的名字
	 * @param date -
	 *            系统当时时间
	 * @return <code>String</code> 新日志文件的名字
	 * @throws LoggingException
	 *             如果配置文件中无给出日志文件具体路径时发生异常
	 */
	private String generateNewLogFileName(String name, String date)
			throws LoggingException {
		try {
			StringBuffer sb = new StringBuffer(name);
			// The date goes just before the last ".xml". For example, "ORDER_AUDITFILE.xml" with
			// date "2024_3_5" becomes "ORDER_AUDITFILE2024_3_5.xml".
			sb.insert(name.lastIndexOf(".xml"), date);
			return sb.toString();
		} catch (NullPointerException | StringIndexOutOfBoundsException npe) {
			throw new LoggingException("LogHandler\"" + _name + "\""
					+ "没有给出Log输出文件的完整url");
		}

	}

	/**
	 * 获得当前系统日期
	 * 
	 * @return <code>String</code> 当前系统日期，格式为: 年_月_日
	 */
	private String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		// Month and day are not zero-padded, and Calendar months start at 0, hence the +1. For
		// example, March 5 becomes "_3_5".
		String date = c.get(Calendar.YEAR) + "_"
				+ (1 + c.get(Calendar.MONTH)) + "_"
				+ c.get(Calendar.DAY_OF_MONTH);
		return date;
	}

	/**
	 * 检查文件是否已经存在,如果不存在，则创建文件
	 * 
	 * @param file -
	 *            要检查的文件名字
	 * @return <code>true</code> 如果文件存在，<code>false</code> 如果文件不
	 *         存在
	 * @exception LoggingException
	 *                检查文件是否存在时可能出现的异常，如无法找到配置文件中制定的路径、没有访问
	 *                文件的权限
	 */
	private boolean checkExist(String file) throws LoggingException {

		try {
			File f = new File(file);
			boolean exists = f.exists();
			if (exists == false) {
				// The parent directories are created first so that a configured path with folders
				// that do not exist yet still works.
				f.getAbsoluteFile().getParentFile().mkdirs();
				f.createNewFile();
			}
			return exists;
		} catch (NullPointerException npe) {
			throw new LoggingException("LogHandler\"" + _name + "\""
					+ "没有给出Log输出文件的完整url");
		} catch (SecurityException se) {
			throw new LoggingException("创建LogHandler" + "\"" + _name + "\""
					+ " 时发生错误：" + "该应用无访问文件" + "\"" + file + "\"");
		} catch (IOException e) {
			throw new LoggingException("创建LogHandler" + "\"" + _name + "\""
					+ " 输出文件" + "\"" + file + "\"" + "时发生错误："
					+ " 配置中制定的Log输出文件url不合法，" + "无法创建文件输出流", e);
		}
	}

	/**
	 * 输出XML日志文件的尾，关闭输出流和相应的文件
	 */
	private void closeWriter(PrintStream writer) {
		// The handler counts as uninitialised from the first close until create runs again.
		this._init = false;
		
		// The tail is written before closing so that each file session ends with a matching XML
		// closing part.
		writer.println(XMLFormatter.getTail());		
		writer.close();
	}

}
