package com.velsaza.noah.logging;

// 该类是日志处理的父类。实现对日志的处理方法。
// 主要用于作日志处理的实现类的父类。
// 它提供了对日志进行处理的（文件、数据库等）接口实现方法。
// 它的子类就是实际的进行日志处理。
// 子类应该根据不同的日志存储方案。来加入不同的成员属性，已通过继承此类来实现。
public abstract class LogHandler {

	/**
	 * 返回handler的handler名称
	 * <P>
	 * 
	 * 
	 * @return 返回handler名称
	 */
	public abstract String getName();

	/**
	 * 返回handler是不是已经创建
	 * <P>
	 * 
	 * 
	 * @return 返回handler是不是已经创建
	 */
	public abstract boolean isHandled();

	/**
	 * 创建日志，建立相关的日志设施。有不同的日志处理时会有所不同。有些需要在操作系统下建立日志文件。有些需要连接数据库的主机
	 * <P>
	 * 
	 * 
	 * 
	 * @throws LoggingException
	 */
	public abstract void create(LogConfiguration cfg) throws LoggingException;

	/**
	 * 重新建立日志记录。
	 * <P>
	 * 
	 * 例如，一天记录一个文件。到时用此方法重新建立一个文件解决。
	 */
	public abstract void reCreate() throws LoggingException;

	/**
	 * 发布日志
	 * 
	 * <P>
	 * 
	 * 
	 * @param record 要处理的日志
	 */
	public abstract void publish(LogRecord record);

	/**
	 * 刷屏日志，主要用来在缓冲设备中那些没有发布出去的日志信息立即刷新。
	 * 
	 * <P>
	 * 
	 * 
	 */
	public abstract void flush();

	/**
	 * 关闭相关日志
	 * 
	 * <P>
	 * 
	 * 
	 */
	public abstract void close();

	/**
	 * 判断是否需要备份。
	 * <p>
	 * 
	 * 
	 * 
	 * @return 是否需要备份
	 */
	public abstract boolean isNeedBackup();

	/**
	 * 备份日志。根据不同的日志配置执行不同的动作。
	 * <p>
	 * 
	 * 
	 * @throws LoggingException
	 */
	public abstract void backup() throws LoggingException;

}
