/*
 * Single access point to the shared loggers, exception handler, ID generator and per-thread
 * context that components use.
 */
package com.velsaza.noah.core.service;

import com.velsaza.noah.core.exceptions.IExceptionHandler;
import com.velsaza.noah.logging2.Logger;

/**
 * 给公共服务的一个基类。
 */
public interface CommonService {
	
	public Logger getErrorLogger();
	
	public Logger getAuditLogger();
	
	public Logger getTracer();
	
	public IExceptionHandler getExHandler();
	
	public IDGenService getIDGenerator();
	
	public NoahThreadContext getThreadContext();
	
}
