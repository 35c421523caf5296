package com.velsaza.noah.configmanager;

import java.util.Properties;

/**
 * 应用组件配置信息类节点
 * 应用的属性载体
 */
public class AppConfigNode {
	private String s_name = null;
	private String s_value = null;
	private Properties p_property_list = new Properties();
	
	/**
	 * 取得当前应用组件的配置信息的值
	 * @return 当前配置信息的值
	 */
	public String getNodeValue(){
		return s_value;
	}

	/**
	 * 取得当前应用组件的配置信息的名称
	 * @return 当前属性的名称（property的name属性）
	 */
	public String getNodeName(){
		return s_name;
	}
	
	/**
	 * 取得当前应用组件根据属性名称取得的属性为s_property_name的值
	 * @return 当前配置信息的值
	 * <property var1='value1' var2='value2'/>
	 * 问变量var1的属性值是多少则使用getNodePropertyByName("var1")
	 *  s_property_name表示属性的名称
	 */
	public String getNodePropertyByName(String s_property_name){
		return p_property_list.getProperty(s_property_name);
	}
	
	/**
	 * 设置当前应用组件的名称
	 * @param s_node_name 组件的名称
	 */
	public void setNodeName(String s_node_name){
		s_name = s_node_name;
	}
	/**
	 * 增加当前的应用组件的配置信息
	 * 即添加<property var1='value1'>我是值</property>中的值
	 * @param s_node_value 属性值
	 */
	public void addNodeValue(String s_node_value){
		s_value = s_node_value;
	}
	
	/**
	 * 增加当前的应用组件的配置信息的属性<property s_node_property_name="s_node_property_value"/>
	 * 已知标签<property d="kk" k="kk"  i="ii"/>
	 * 然后要添加d属性的值
	 * addNodeProperty("d","dd");
	 * @param s_node_property_name 属性的名称
	 * @param s_node_property_value 属性的值
	 */
	public void addNodeProperty(String s_node_property_name,String s_node_property_value){
		p_property_list.put(s_node_property_name,s_node_property_value);
	}
}
