/*
 * Stores each context-param pair of its configuration element in the shared InitialContext table
 * and exposes the XSL directory setting.
 */
package com.velsaza.noah.util.context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * WEB初始化参数信息
 */

public class WebInitialParameter extends InitialContext{

    /** WEB应用所使用的XSL文件的存放目录 */
    public static final String WEB_XSL_DIRECTORY = "web.xsl.directory";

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
			String name = nvs.item(0).getFirstChild().getNodeValue();
			nvs = row.getElementsByTagName(TAG_ELM_VALUE);
			String value = nvs.item(0).getFirstChild().getNodeValue();
            setProperty(name, value);
		}
    }

    /**
     * 获取XSL文件目录位置
     * @return
     */
    public static String getXSLDirectory(){
        // Without a configured web.xsl.directory this returns the platform file separator, for
        // example "/" on Unix or "\" on Windows.
        return getProperty(WEB_XSL_DIRECTORY, System.getProperty("file.separator"));
    }
}
