package com.velsaza.noah.logging;

// 这个类主要存储了Logger的一个配置信息。
// 在具体的实现中，日志的级别以数值的形式存在。
// 可以直接通过过滤掩码与日志级别按位比较。如果大于0，则需要进行相关的日志记录。
public class LoggerInfo {
	// 下面这些是属性定义.这是处理logger的节点属性的定义。
	public static final String PROPERTY_LOGGERHANDLER = "LogHandler";

	public static final String PROPERTY_DEFAULT = "Default";

	/**
	 * Names of the logger node attributes in the configuration file.
	 */
	public static final String PROPERTY_HOLDLEVEL = "Hold_Level";

	// 存储到内存时，还原成long类型。因此，在应用程序做逻辑比较时，也可以按照
	// 数值类型来处理。
	public long _filterMask = 0;

	/**
	 * The handler name is resolved through LogManager when the first record is logged, not here.
	 */
	private String _logHandlerName;

	private String _name;

	// 此Logger是不是默认的Logger
	private boolean _defaultLogger = false;

	/**
	 * This is the constructor of LoggerInfo class.
	 * <P>
	 * 
	 * @param name
	 *            the name of the logger.
	 */
	public LoggerInfo(String name) {
		_name = name;
	}

	/**
	 * 设置此Logger的日志处理名称
	 * 
	 * <P>
	 * 
	 * 
	 * @param name
	 *            日志处理名称
	 */
	public void setHandlerName(String name) {
		_logHandlerName = name;
	}

	/**
	 * 获得此Logger的日志处理名称
	 * 
	 * <P>
	 * 
	 * 
	 * @return 日志处理名称
	 */
	public String getHandlerName() {
		return _logHandlerName;
	}

	/**
	 * 设置此logger的名称
	 * 
	 * <P>
	 * 
	 * 
	 * @param name
	 *            此时的名称
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * 获得此Logger的名称
	 * 
	 * <P>
	 * 
	 * 
	 * @return 此时的名称
	 */
	public String getName() {
		return _name;
	}

	/**
	 * 设置此Logger为默认的Logger
	 * 
	 * <P>
	 * 
	 * 
	 */
	public void setDefault() {
		_defaultLogger = true;
	}

	/**
	 * 获得此Logger是不是为默认的Logger
	 * 
	 * <P>
	 * 
	 * 
	 * @return 是不是默认的Logger
	 */
	public boolean isDefault() {
		return _defaultLogger;
	}

	/**
	 * @param mask 过滤掩码
	 */
	public void setFilterMask(long mask) {
		// Each bit of the mask selects one level value; 0 logs nothing.
		_filterMask = mask;
	}

	/**
	 * @return 过滤掩码
	 */
	public long getFilterMask() {
		return _filterMask;
	}

	/**
	 * 判断两个logger是不是相同，目前总是返回false
	 * 
	 */
	public boolean isEqual(LoggerInfo info) {
		// Always false, even when the same object is passed in.
		return false;
	}
}// end of LoggerInfo
