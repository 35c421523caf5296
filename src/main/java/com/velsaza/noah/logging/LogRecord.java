package com.velsaza.noah.logging;

// 这个程序是日志记录类。它记录日志的所有属性信息。
// 为了快速发现运行中的错误。它的需要把错误的记录与一般情况下的信息记录区分开来
// 所以，日志将分成错误日志，与审计日志。审计日志记录系统运行的所有属性。错误日志主要记
// 录系统异常信息。
public class LogRecord {
	/**
	 * Time of creation in milliseconds since the epoch, set by the constructor and changeable
	 * through setMillis.
	 */
	private long millis;
	private Throwable throwable;
	private String message;
	private String source_class_name;
	private String source_method_name;
	private Level level;
	/**
	 * Taken from a counter shared by all records, so it orders records by creation across threads.
	 */
	private long sequenceNumber;
	private String loggerName;
	/**
	 * Not the JVM thread id; it is this class's own counter value, kept per thread.
	 */
	private int threadID;
	private String userId;
	private String serverAddress;
	private boolean important;// 当前的日志是不是重要。
	// 错误码（针对某一个错误）。
	private int errorCode;

	// custom是用户一些自定义行为。它的格式，应该用有效的XML表示要写入的内容
	private String custom;
	
	// logType标记是审计日志还是错误日志
	private int logType;
	
	//定义两种记录类型
	public static final int  AUDIT_LOG =100;
	/**
	 * The record type is a plain int; any value other than these two makes both isAuditLog and
	 * isErrorLog false.
	 */
	public static final int  ERROR_LOG =200;
	
	/**
	 * Guarded by the lock on the LogRecord class; a long so it does not wrap in practice.
	 */
	private static long globalSequenceNumber = 0;

	// 线程ID从不重复使用
	private static int nextThreadId = 10;
	/**
	 * Holds the id handed to the current thread, so every record from one thread carries the same
	 * id.
	 */
	private static ThreadLocal threadIds = new ThreadLocal();

	/**
	 * Initialize the LogRecord.
	 * <p>
	 * 
	 * 
	 * @param level
	 * @param msg
	 * @param type 日志类型
	 */
	public LogRecord(Level level, String msg, int type) {

		this.level = level;
		this.message = msg;
		this.logType=type;

		// 记录日志产生的时间
		millis = System.currentTimeMillis();

		// Locking on the class object makes the sequence numbers and thread ids unique across all
		// threads.
		synchronized (LogRecord.class) {
			// Assign a thread ID and a unique sequence number.
			sequenceNumber = globalSequenceNumber++;
			// 以下是给当前的线程附上一个id。
			Integer id = (Integer) threadIds.get();
			// Ids start at 10 and go up by one for each new thread; they are never handed out
			// twice.
			if (id == null) {
				id = new Integer(nextThreadId++);
				threadIds.set(id);
			}
			threadID = id.intValue();
		}
	}

	/**
	 * 判断这个log记录是不是审计日志类型
	 * 
	 * 
	 * @return 是不是审计日志
	 */
	public boolean isAuditLog() {
		if(logType==AUDIT_LOG) return true;
		return false;
	}
	
	/**
	 * 判断这个log记录是不是错误日志类型
	 * 
	 * 
	 * @return 是不是错误日志
	 */
	public boolean isErrorLog() {
		if(logType==ERROR_LOG) return true;
		return false;
	}	
	
	/*
	 * 属性处理方法。
	 */
	
	/**
	 * Set the logType
	 * <p>
	 * 
	 * 
	 * 
	 * @param type
	 *            日志类型
	 */
	public void setLogType(int type) {
		logType = type;
	}	
	

	/**
	 * get the logType
	 * <p>
	 * 
	 * 
	 * 
	 * @return 日志类型
	 */
	public int getLogType() {
		return logType;
	}	
	
	
	/**
	 * Get the time stamp
	 * <p>
	 * 
	 * 
	 * 
	 * @return 记录的时间戳
	 */
	public long getMillis() {
		return millis;
	}

	/**
	 * Set a time stamp
	 * <p>
	 * 
	 * 
	 * 
	 * @param m
	 *            记录的时间戳
	 */
	public void setMillis(long m) {
		millis = m;
	}

	/**
	 * Set a throwable associated with the log event.
	 * <p>
	 * 
	 * 
	 * @param t
	 */
	public void setThrown(Throwable t) {
		throwable = t;
	}

	/**
	 * Get the throwable associated with this log event.
	 * <p>
	 * 
	 * 
	 * @return the throwable
	 */
	public Throwable getThrown() {
		return throwable;
	}

	/**
	 * Get the "raw" log message, before localization or formatting.
	 * <p>
	 * 
	 * @return the raw message string
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Set the "raw" log message, before localization or formatting.
	 * <p>
	 * 
	 * @param m
	 *            the raw message string
	 */
	public void setMessage(String m) {
		message = m;
	}

	/**
	 * Get the source class name (may be null).
	 * <p>
	 * 
	 * @return the name of the class that (allegedly) issued the logging
	 *         request.
	 */
	public String getSourceClassName() {
		return source_class_name;
	}

	/**
	 * Set the source class name.
	 * <p>
	 * 
	 * @param s
	 *            name of the class that issued the logging request.
	 */
	public void setSourceClassName(String s) {
		source_class_name = s;
	}

	/**
	 * Get the source method name (may be null).
	 * <p>
	 * 
	 * @return the name of the method that (allegedly) issued the logging
	 *         request.
	 */
	public String getSourceMethodName() {
		return source_method_name;
	}

	/**
	 * Set the source method name.
	 */
	public void setSourceMethodName(String s) {
		source_method_name = s;
	}

	/**
	 * Set the logging message level.
	 * <p>
	 * 
	 * @param l
	 *            the logging message level
	 */
	public void setLevel(Level l) {
		level = l;
	}

	/**
	 * Get the logging message level.
	 * <p>
	 * 
	 * @return the logging message level
	 */
	public Level getLevel() {
		return level;
	}

	/**
	 * Unique sequence number of log event within the scope of JVM execution.
	 * <p>
	 * 
	 * @return unique sequence number of this log event
	 */
	public long getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Get the source Logger's name.
	 * <p>
	 * 
	 * 
	 * @return source Logger's name
	 */
	public String getLoggerName() {
		return loggerName;
	}

	/**
	 * Set the source Logger's name.
	 * <p>
	 * 
	 * 
	 * @param s source Logger's name
	 */
	public void setLoggerName(String s) {
		loggerName = s;
	}

	/**
	 * Get the ID of the thread the logging event occurred in.
	 * <p>
	 * 
	 * @return the ID of the thread the logging event occurred in
	 */
	public int getThreadID() {
		return threadID;
	}

	/**
	 * Set the thread ID which logging event occurred in.
	 * <p>
	 */
	public void setThreadID(int i) {
		threadID = i;
	}

	/**
	 * Set the userID.
	 * <p>
	 */
	public void setUserId(String id) {
		userId = id;
	}

	/**
	 * Get the user Id
	 * <p>
	 * 
	 * @return the user Id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置产生日志所在的服务器地址
	 * <p>
	 */
	public void setServerAddress(String addr) {
		serverAddress = addr;
	}

	/**
	 * 查询日志所在的服务器地址
	 * <p>
	 * 
	 * @return 服务器地址
	 */
	public String getServerAddress() {
		return serverAddress;
	}

	/**
	 * 设置是不是重要日志的标志
	 * <p>
	 */
	public void setImportant(boolean important) {
		this.important = important;
	}

	/**
	 * 获得是不是重要日志的标志
	 * <p>
	 * 
	 * 
	 * @return 是不是重要日志
	 */
	public boolean getImportant() {
		return important;
	}

	/**
	 * 设置错误码。
	 * <p>
	 * 
	 * 
	 * @param ec 错误码
	 */
	public void setErrorCode(int ec) {
		errorCode = ec;
	}

	/**
	 * 获得错误码
	 * <p>
	 * 
	 * 
	 * @return 错误码
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 设置自定义属性
	 * <p>
	 * 这是是一个标准的XML节点。
	 * 
	 * 根据用户的场景不同，可以有如下的几种情况：
	 * 1、example：
	 * <Custom ErrorID="xxxxx" SliceID="yyyyy" DataFlowID="zzzz"/>
	 * 2、example：
	 * <Custom IP="xxxx" SliceID="yyyyy > time >xmlvalue</time><Level>xmlvalue</Level>
	 * </Custom>
	 * @param xmlNode 自定义属性
	 */
	public void setCustom(String xmlNode) {
		this.custom=xmlNode;
	}

	/**
	 * 获得自定义属性
	 * <p>
	 * 
	 * 
	 * @return 自定义属性
	 */
	public String getCustom() {
		return custom;
	}
}// end of LogRecord
