/*
 * Copies the name and value of every context-param under its configuration element into the shared
 * parameter table of InitialContext, and reads the EJB JNDI settings back from it by key.
 * InitialContext.init calls init reflectively for each init-parameter element whose parse-class
 * attribute names this class.
 */
package com.velsaza.noah.util.context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * EJB初始化参数信息
 */

public class EJBInitialParameter extends InitialContext{

    /** EJB访问的JNDI环境:服务地址 */
    public static final String EJB_PROVIDER_URL = "ejb.provider.url";
    /** EJB访问的JNDI环境:初始上下文工厂类 */
    public static final String EJB_INITIAL_CONTEXT_FACTORY = "ejb.initial.context.factory";
    /** EJB访问的JNDI环境:安全验证的用户名 */
    public static final String EJB_SECURITY_PRINCIPAL = "ejb.security.principal";
    /** EJB访问的JNDI环境:安全验证的密码 */
    public static final String EJB_SECURITY_CREDENTIALS = "ejb.security.credentials";

    /**
     * 从配置元素中读取上下文参数.
     */
    public static void init(Element element) throws Exception{
		NodeList lst = element.getElementsByTagName(TAG_ELM_CONTEXT_PARAM);
		if (lst == null || lst.getLength() < 1){
			return;
		}
		for (int i = 0; i < lst.getLength(); i++){
			Element row = (Element)lst.item(i);
			NodeList nvs = row.getElementsByTagName(TAG_ELM_NAME);
			// Takes the text of the first name and first value descendants; a context-param
			// missing either, or with an empty one, throws NullPointerException, which ends the
			// loop with the earlier pairs already stored.
			String name = nvs.item(0).getFirstChild().getNodeValue();
			nvs = row.getElementsByTagName(TAG_ELM_VALUE);
			String value = nvs.item(0).getFirstChild().getNodeValue();
            setProperty(name, value);
		}
    }

    /**
     * 返回服务地址
     * @return
     */
    public static String getProviderURL(){
        // All getters return null when no context-param used their key.
        return getProperty(EJB_PROVIDER_URL);
    }

    /**
     * 返回初始上下文工厂类
     * @return
     */
    public static String getInitialContextFactory(){
        return getProperty(EJB_INITIAL_CONTEXT_FACTORY);
    }

    /**
     * 返回安全验证的用户名
     * @return
     */
    public static String getUser(){
        return getProperty(EJB_SECURITY_PRINCIPAL);
    }

    /**
     * 返回安全验证的密码
     * @return
     */
    public static String getPassword(){
        return getProperty(EJB_SECURITY_CREDENTIALS);
    }
}
