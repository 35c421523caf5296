package com.velsaza.noah.logging;

import com.velsaza.noah.exceptions.NoahException;

import java.util.Vector;

/**
 *日志数据存储方式的配置信息<br>
 *包括数据存储类型、目的地、与之关联的Logger等
 */
public class HandlerInfo extends NoahException {

	/**
	 * 日志数据存储方式类型，依次为文件、短信、数据库和OpenView
	 */
	public static final String FILE_TYPE = "FILE";

	public static final String SMS_TYPE = "SMS";

	public static final String DATABASE_TYPE = "DATABASE";

	public static final String OPENVIEW_TYPE = "OPENVIEW";

	/**
	 * 配置文件中，对于不同配置项目的标识
	 */
	public static final String PROPERTY_TYPE = "Type";

	public static final String PROPERTY_AUDITLOGFILE = "Audit_Log_File";

	public static final String PROPERTY_ERRORLOGFILE = "Error_Log_File";

	public static final String PROPERTY_BACKUPTIME = "Backup_Time";

	/**
	 * 日志存储类型：文件/数据库 具体值为上面列出的常量（常量值）
	 */
	private String _type;

	/**
	 * 该日志记录方式的名字
	 */
	private String _name;

	/**
	 * 具体输出存储的日志文件Url,如果是文件
	 */
	private String _auditFileUrl;

	/**
	 * 错误类日志文件输出（记录）
	 */
	private String _errorFileUrl;

	/**
	 * 备份时间，或备份周期
	 */
	private int _backup_time = 1;

	/**
	 * 该日志记录方式与之绑定的Logger
	 */
	private Vector _loggerNames;

	/**
	 * 构造方法
	 * 
	 * @param name 该日志输出方式的名字
	 */
	public HandlerInfo(String name) {
		_name = name;
	}

	/**
	 * 构造方法
	 * 
	 * @param name 该日志输出方式的名字
	 * @param type 日志存储方式类型
	 */
	public HandlerInfo(String name, String type) {
		_name = name;
		_type = type;
	}

	/**
	 * 设置日志存储方式类型
	 * 
	 * @param type
	 *            - 日志存储方式
	 */
	public void setHandlerType(String type) {
		this._type = type;
	}

	/**
	 * 判断日志存储方式是否是文件
	 * 
	 * @return 如果配置的存储方式是文件，则返回 true,否则返回false
	 */
	public boolean isFileHanlder() {
		// The type is compared case-insensitively, so "file" and "File" both count as FILE_TYPE. A
		// null type matches no kind.
		if (_type != null && _type.toUpperCase().equals(FILE_TYPE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断日志存储方式是否是数据库
	 * 
	 * @return 如果配置的存储方式是数据库，则返回 true,否则返回false
	 */
	public boolean isDataBaseHanlder() {
		if (_type != null && _type.toUpperCase().equals(DATABASE_TYPE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断日志存储方式是否是短信
	 * 
	 * @return 如果配置的存储方式是短信，则返回 true,否则返回false
	 */
	public boolean isSmsHanlder() {
		if (_type != null && _type.toUpperCase().equals(SMS_TYPE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断日志存储方式是否是OpenView
	 * 
	 * @return 如果配置的存储方式是OpenView，则返回 true,否则返回false
	 */
	public boolean isOpenViewHanlder() {
		if (_type != null && _type.toUpperCase().equals(OPENVIEW_TYPE)) {
			return true;
		} else {
			return false;
		}
	}

	
	public void setName(String name) {
		_name = name;
	}

	
	public String getName() {
		return _name;
	}

	
	public void setAuditFileUrl(String url) {
		_auditFileUrl = url;
	}

	/**
	 * 返回交易日志文件的路径
	 * 
	 * @return 交易日志文件的路径
	 */
	public String getAuditFileUrl() {
		return _auditFileUrl;
	}

	/**
	 * 设置存储错误日志的文件的路径
	 * 
	 * @param url
	 *            - 存储错误日志的文件的路径
	 */
	public void setErrorFileUrl(String url) {
		_errorFileUrl = url;
	}

	/**
	 * 返回存储错误日志的文件的路径
	 * 
	 * @return 存储错误日志的文件的路径
	 */
	public String getErrorFileUrl() {
		return _errorFileUrl;
	}

	/**
	 * 设置备份周期
	 * 
	 * @param day
	 *            - 备份周期
	 */
	public void setBackupTime(int day) {
		_backup_time = day;
	}

	/**
	 * 返回备份周期
	 * 
	 * @return 备份周期
	 */
	public int getBackupTime() {
		return _backup_time;
	}

	/**
	 * 为该logger 打上自己的名字，标志该日志记录器产生的日志要以该方式存储
	 * 
	 * @param loggerName -
	 *            与该方式关联的 logger name
	 */
	public void addLogger(String loggerName) {

		// The list is created lazily. getLoggerNames returns null until at least one logger has
		// been added.
		if (_loggerNames == null) {
			_loggerNames = new Vector();
		}
		// Duplicate names are kept. A logger added twice appears twice in the list.
		_loggerNames.add(loggerName);
	}

	/**
	 * 获得与之关联的Logger的 名字列表
	 * 
	 * @return 与该HanlderInfo对象绑定的logger name列表
	 */
	public Vector getLoggerNames() {
		// The live internal Vector is returned, so changes made by callers affect this object.
		return _loggerNames;
	}

	/**
	 * 判断两个HandlerInfo对象是否相等
	 * 
	 * @param info -
	 *            另一个HandlerInfo 对象
	 * @return 总是返回false
	 */
	public boolean isEqual(HandlerInfo info) {
		// This always returns false, even when the argument is the same object.
		return false;//暂不支持该功能
	}
}
