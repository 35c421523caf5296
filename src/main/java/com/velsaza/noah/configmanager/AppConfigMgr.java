package com.velsaza.noah.configmanager;

import java.util.Hashtable;

public class AppConfigMgr {
	
	/*应用模块配置信息table,key为应用模块的标识，value为模块下面的所有配置信息*/
	private static Hashtable h_app_model_mgr = new Hashtable();
	/**
	 * 取得标识为s_name的应用组件实例
	 * @param s_name 应用组件的标识
	 * @return 应用组件实例
	 */
	public static AppConfig getAppConfig(String s_name){
		return (AppConfig)h_app_model_mgr.get(s_name);
	}
	
	/**
	 * 增加标识为s_name的应用组件实例
	 * @param s_name 应用组件的标识
	 * @param cfg 应用组件实例
	 */
	public static void addAppConfig(String s_name,AppConfig cfg){
		h_app_model_mgr.put(s_name,cfg);
	}
}
