/*
 * Accepts only a logging configuration given as a local XML file and passes its location on to
 * LogManager. Any other format or protocol is rejected with an InitializingException that wraps a
 * NoImplementException.
 */
package com.velsaza.noah.logging;

import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

// 所有的Logger初使化由此类进行
// 记录的配置必须由外部进行管理。
public class LoggingInitializer implements Initializable {

	/**
	 * 根据相关配置进行日志处理的初使化。
	 * <P>
	 * @param initConfig Logging系统的配置信息。当前的Logging只支持本地xml格式的配置文件。
	 * @throws InitializingException 当配置文件不是本地xml格式文件时。将抛出此异常。
	 */	 
	public void init(InitializableConfig initConfig)
			throws InitializingException,DuplicateInitializationEx {
		//当前只支持xml格式的本地配置文件
		if(!initConfig.getFormat().equals("xml")||!initConfig.getProtocol().equals("file"))
			throw new InitializingException (new NoImplementException("Only support xml-format config file"));
	
		// Only the location is passed on, stored as a system property; the file is neither opened
		// nor parsed here.
		String url=initConfig.getLocation();
		
		//此处只是简单的传递配置文件位置
		LogManager.setCfgLocatoin(url);
	}
	
}
