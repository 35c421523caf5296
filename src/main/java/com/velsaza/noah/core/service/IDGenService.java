/*
 * Implementations return an identifier string; how it is generated is theirs to choose.
 */
package com.velsaza.noah.core.service;

/**
 *  根据系统自动生成核心ID的服务接口
 */
public interface IDGenService {
	public String getID();
}
