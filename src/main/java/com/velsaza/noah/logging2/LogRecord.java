/*
 * Holds one log event, adding user, server address, error codes, custom text and dump text to the
 * base record. Each constructor stamps the current time, takes the next global sequence number and
 * gives the calling thread a small integer ID. It does all three under one lock, so the shared
 * counters stay consistent across threads. The getters read this class's own fields, not values
 * kept by the base class.
 */
package com.velsaza.noah.logging2;

public class LogRecord extends java.util.logging.LogRecord {

	// private fields
	private String source_class_name;
	private String source_method_name;

	private String message;
	private long millis;
	private long sequenceNumber;
	/**
	 * Incremented once per record under the lock, so sequence numbers run 0, 1, 2 in creation
	 * order across all threads.
	 */
	private static long globalSequenceNumber = 0;
	/**
	 * Next ID for a thread that has not created a record yet: the first such thread gets 10, the
	 * next 11.
	 */
	private static int nextThreadId = 10;
	private static ThreadLocal threadIds = new ThreadLocal();
	private Throwable throwable;
	private int threadID;
	private java.util.logging.Level level;
	private String loggerName;
	private String userId;
	private String serverAddress;
	private boolean important;
	/**
	 * Stays "N/A" until setExCode is called.
	 */
	private String _sExCode = "N/A";
	private int iErrorCode;
	private String custom;
	private String dumper;

	/**
	 * Takes this package's Level; assigning it to the util.Level field below compiles only because
	 * it is a subtype of that type.
	 */
	LogRecord(Level l, String msg) {
		super(l, msg);
		this.level = l;
		this.message = msg;
		millis = System.currentTimeMillis();
		synchronized (LogRecord.class) {
			sequenceNumber = globalSequenceNumber++;
			// The ThreadLocal keeps each thread's ID, so later records from the same thread reuse
			// it instead of taking a new number.
			Integer threadIdValue = (Integer) threadIds.get();
			if (threadIdValue == null) {
				threadIdValue = new Integer(nextThreadId++);
				threadIds.set(threadIdValue);
			}
			threadID = threadIdValue.intValue();
		}
	}

	/**
	 * Same steps as the other constructor, for a level already of the util type.
	 */
	LogRecord(java.util.logging.Level l, String msg) {
		super(l, msg);
		this.level = l;
		this.message = msg;
		millis = System.currentTimeMillis();
		synchronized (LogRecord.class) {
			sequenceNumber = globalSequenceNumber++;
			Integer threadIdValue = (Integer) threadIds.get();
			if (threadIdValue == null) {
				threadIdValue = new Integer(nextThreadId++);
				threadIds.set(threadIdValue);
			}
			threadID = threadIdValue.intValue();
		}
	}

	public long getMillis() {
		return millis;
	}

	public void setMillis(long m) {
		millis = m;
	}

	public void setThrown(Throwable t) {
		throwable = t;
	}

	public Throwable getThrown() {
		return throwable;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String m) {
		message = m;
	}

	public String getSourceClassName() {
		return source_class_name;
	}

	public void setSourceClassName(String s) {
		source_class_name = s;
	}

	public String getSourceMethodName() {
		return source_method_name;
	}

	public void setSourceMethodName(String s) {
		source_method_name = s;
	}

	public void setLevel(Level l) {
		level = l;
	}

	public java.util.logging.Level getLevel() {
		return level;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String s) {
		loggerName = s;
	}

	public int getThreadID() {
		return threadID;
	}

	/**
	 * Replaces the ID given at construction, with no check against IDs held by other threads.
	 */
	public void setThreadID(int i) {
		threadID = i;
	}

	public void setUserId(String id) {
		userId = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setServerAddress(String addr) {
		serverAddress = addr;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setImportant(boolean important) {
		this.important = important;
	}

	public boolean getImportant() {
		return important;
	}

	public void setExCode(String sCode) {
		_sExCode = sCode;
	}

	public String getExCode() {
		return _sExCode;
	}

	public void setErrorCode(int ec) {
		iErrorCode = ec;
	}

	public int getErrorCode() {
		return iErrorCode;
	}

	public void setCustom(String xmlNode) {
		custom = xmlNode;
	}

	public String getCustom() {
		return custom;
	}

	public void setDumper(String dump) {
		dumper = dump;
	}

	public String getDumper() {
		return dumper;
	}
}
