/*
 * Loads the logging settings from its configuration element into the shared InitialContext
 * parameter table, the same way as the other parameter classes, and reads the log file name and
 * level back.
 */
package com.velsaza.noah.util.context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 工具类初始化参数信息
 */

public class UtilInitialParameter extends InitialContext{
    /** 日志文件名 */
    public static final String LOG_FILE_NAME = "log.file.name";
    /** 日志级别 */
    public static final String LOG_LEVEL = "log.level";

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
     * 获取日志文件名
     * @return
     */
    public static String getLogFileName(){
        return getProperty(LOG_FILE_NAME);
    }

    /**
     * 获取日志级别
     * @return
     */
    public static String getLogLevel(){
        // Falls back to the text INFO when no log.level was configured; getLogFileName has no
        // default and returns null instead.
        return getProperty(LOG_LEVEL, "INFO");
    }

}
