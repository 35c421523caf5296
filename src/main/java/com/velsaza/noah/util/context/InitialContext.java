/*
 * Parses an XML configuration file and hands each init-parameter element to the class named in its
 * parse-class attribute, whose public init(Element) method stores name/value pairs through
 * setProperty. All those classes share the single static parameter table here, so keys from every
 * section live in one namespace and a later duplicate name overwrites an earlier one. init must
 * run before any getter is useful; until then getProperty returns null or its default.
 */
package com.velsaza.noah.util.context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 初始化参数上下文
 */

public class InitialContext{
    /** 初始化参数信息 */
    private static Properties parameter = new Properties();

    /** 配置文件标记:根标签 */
    protected static final String TAG_ELM_ROOT = "greatlife-cif-config";
    /** 配置文件标记:版本信息标签 */
	protected static final String TAG_ELM_VERSION = "version-details";
    /** 配置文件标记:初始化参数标签 */
	protected static final String TAG_ELM_INIT_PARAMETER = "init-parameter";
    /** 配置文件标记:属性标签 */
	protected static final String TAG_ELM_PROPERTY = "property";
    /** 配置文件标记:键 */
	protected static final String TAG_ELM_NAME = "name";
    /** 配置文件标记:值 */
	protected static final String TAG_ELM_VALUE = "value";
    /** 配置文件标记:描述 */
	protected static final String TAG_ELM_DESCRIPTION = "description";
    /** 配置文件标记:上下文参数 */
	protected static final String TAG_ELM_CONTEXT_PARAM = "context-param";
    /** 配置文件标记:解析配置文件的类名*/
	protected static final String TAG_ATTR_PARSE_CLASS = "parse-class";

    /**
     * 从指定的XML文件中装载参数信息
     * @param fileName
     * @throws Exception
     */
    public static void init(String fileName) throws Exception{
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 不解析外部实体
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // If the parser does not recognise a feature, setFeature throws
        // ParserConfigurationException and init stops before opening the file.
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setXIncludeAware(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc;
        FileInputStream in = new FileInputStream(fileName);
        try {
            doc = builder.parse(in);
        } finally {
            in.close();
        }

        Element root_element = doc.getDocumentElement();
        // A root element other than greatlife-cif-config aborts the load with an Exception before
        // any parameter is stored.
        if (!root_element.getTagName().equals(TAG_ELM_ROOT))
            throw new Exception("Illegal initial parameter xml file.");

        // 检查版本信息
        NodeList list = root_element.getElementsByTagName(TAG_ELM_VERSION);
        initVersion(list.item(0));

		// 由各初始化参数元素指定的类解析其参数
		list = root_element.getElementsByTagName(TAG_ELM_INIT_PARAMETER);
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element)list.item(i);
			String classname = element.getAttribute(TAG_ATTR_PARSE_CLASS);
			System.out.println("" + i + ": [" + classname + "]");
			try {
				Class cls = Class.forName(classname);
				// newInstance needs a public no-argument constructor, which the parameter
				// subclasses get by default; the instance only serves as receiver, since invoking
				// a static init ignores it.
				Object obj = cls.newInstance();
                // getMethod finds the subclass's public init(Element), not the inherited
                // init(String).
                Class[] argstab = new Class[] { Element.class };
				Method md = cls.getMethod("init", argstab);
				Object[] args = new Object[] { element };
				// Failures inside a parse class arrive wrapped in InvocationTargetException and
				// land in the last catch; the error is printed and the loop goes on with the next
				// element, keeping pairs already stored.
				md.invoke(obj, args);
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			} catch (ClassCastException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }


    /**
     * 检查版本信息（当前不做任何处理）
     * @param node
     */
    public static void initVersion(Node node) throws Exception{
    }

    /**
     * 获取初始化参数值
     * @param key
     * @return
     */
    public static String getProperty(String key){
        return parameter.getProperty(key);
    }

    /**
     * 设置初始化参数值
     * @param key
     * @param value
     */
    public static void setProperty(String key, String value){
        parameter.setProperty(key, value);
    }

    /**
     * 获取初始化参数值
     * @param key
     * @param default_val
     * @return
     */
    public static String getProperty(String key, String default_val){
        // The default is used only when the key is absent; a key stored with an empty value
        // returns the empty string.
        return parameter.getProperty(key, default_val);
    }


    /**
     * 测试代码
     * @param args
     */
    public static void main(String args[]) throws Exception{
        init("init_param.xml");
        System.out.println(parameter);
    }
}
