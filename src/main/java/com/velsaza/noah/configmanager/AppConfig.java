package com.velsaza.noah.configmanager;

import java.util.Hashtable;

/**
 * 应用组件配置信息类
 * 应用的属性载体
 */
public class AppConfig {
	
	//每个应用组件表，key为属性名称，value为对应的配置节点
	private Hashtable h_app_model = new Hashtable();
	
	/**
	 * 取得当前的应用组件的配置信息
	 * @param s_module_name 应用组件的标识
	 * @return 应用组件配置节点
	 */
	public AppConfigNode getAppModuleNode(String s_module_name){
		return (AppConfigNode)h_app_model.get(s_module_name);
	}
	
	/**
	 * 增加当前的应用组件的配置信息
	 * @param s_node_name 属性名称
	 * @param appmodelcfgnode 配置节点
	 */
	public void addAppModuleNode(String s_node_name,AppConfigNode appmodelcfgnode){
		h_app_model.put(s_node_name,appmodelcfgnode);
	}
}
