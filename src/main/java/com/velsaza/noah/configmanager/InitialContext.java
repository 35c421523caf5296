/*
 * Reads an XML configuration file and passes each app_module_para element either to a class named
 * in its parse-class attribute or to readAppModel. The AppConfig that readAppModel returns is
 * registered in AppConfigMgr under the element's name. A separate static Properties table is
 * filled only by setProperty. A second init call adds or replaces entries without clearing old
 * ones.
 */
package com.velsaza.noah.configmanager;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读取系统的初始化参数
 * 首先 使用init(String 配置文件的名称)方法
 */
public class InitialContext {
	
	/**
	 * 初始化参数
	 */
	private static Properties parameter = new Properties();
	//Root node Element.
	protected static final String TAG_ELM_ROOT = "greatlife-app-config";
	
	//Properties list.
	protected static final String TAG_ELM_VERSION = "version-details";
	protected static final String TAG_ELM_APP_MODEL_PARAMETER = "app_module_para"; 
	protected static final String TAG_ELM_CONTEXT_PARAM = "context-param";
	protected static final String TAG_ELM_APP_MODEL_IDENTIFY = "name";
	protected static final String TAG_ELM_APP_MODEL_PROPERTY = "property";
	
	protected static final String TAG_ELM_NAME = "name";
	protected static final String TAG_ELM_VALUE = "value";
	protected static final String TAG_ELM_DESCRIPTION = "description";
	protected static final String TAG_ATTR_PARSE_CLASS = "parse-class";
	
	/**
	 * 初始化系统参数
	 * @param s_file 初始化参数文件路径
	 */
	public static void init(String s_file)
		throws Exception {
			
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document doc;
		factory = DocumentBuilderFactory.newInstance();
		//不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		builder = factory.newDocumentBuilder();

		// The stream is closed in finally, so a parse error still releases the file handle.
		FileInputStream in = new FileInputStream(s_file);
		try {
			doc = builder.parse(in);
		} finally {
			in.close();
		}

        Element root_element  = doc.getDocumentElement();
        // Any other root tag stops loading before any module is read.
        if (!root_element.getTagName().equals(TAG_ELM_ROOT)) {
            throw new Exception("Illegal initial parameter xml file.");
        }
        
        NodeList list = root_element.getElementsByTagName(TAG_ELM_VERSION);
        initVersion(list.item(0));
        
        //应用模块的配置信息
        list = root_element.getElementsByTagName(TAG_ELM_APP_MODEL_PARAMETER);
        for(int i = 0;i<list.getLength();i++){
        	Element element = (Element)list.item(i);
        	// getAttribute returns an empty string when the attribute is absent, so a missing,
        	// blank or "null" parse-class (in any case) uses the built-in reader.
        	String name = element.getAttribute("name");
        	String classname = element.getAttribute(TAG_ATTR_PARSE_CLASS);
        	
        	if (classname != null && !classname.equalsIgnoreCase("null") && classname.trim().length() != 0) { //Using private parser class

                try {
                    // The class needs a public no-argument constructor and a public init(Element)
                    // method; other reflection failures propagate out of init, and nothing is
                    // registered in AppConfigMgr on this path.
                    Class cls = Class.forName(classname);

                    Object obj = cls.newInstance();
                    Method md = cls.getMethod("init",new Class[] { Element.class });

                    md.invoke(obj,new Object[]{element});

                }
                catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        	else{
        		AppConfig cfg = readAppModel(element);
        		// A repeated module name replaces the earlier AppConfig.
        		AppConfigMgr.addAppConfig(name,cfg);
        	}
        	
        }
	}
	
	public static void initVersion(Node node)
			throws Exception {
	}
	
	/**
	 * 获得系统参数：s的值
	 * @param s 系统初始化参数名
	 * @return s的值
	 */
	public static String getProperty(String s){
		
		return parameter.getProperty(s);
	}
	
	/**
	 * 设置初始化参数
	 * @param key 参数Key值
	 * @param value 参数值
	 */
	public static void setProperty(String key,String value){
		// Every key and value is printed to standard output before being stored.
		System.out.println("init parameter: " + key + " = " + value);
		parameter.setProperty(key,value);
	}
	
	/**
	 * 获得系统参数,获得的值为空时使用默认值
	 * @param s 系统初始化参数名
	 * @param default_val 参数的默认值
	 * @return s的值
	 */
	public static String getProperty(String s,String default_val){
		// Falls back to default_val only when the key is absent from the table.
		return parameter.getProperty(s,default_val);
	}
	
	public static void main(String[] args) throws Exception{
		// The relative path resolves against the process working directory.
		InitialContext.init("init_param.xml");
	    System.out.println(InitialContext.parameter);
	}
	
	/**
	 * 读取sub_root下的属性对
	 * @param sub_root 应用模块配置元素
	 * @return 应用组件配置信息
	 */
	private static AppConfig readAppModel(Element sub_root){
		
		AppConfig cfg = new AppConfig();
		// getElementsByTagName matches property elements at any depth below sub_root, in document
		// order.
		NodeList p_list = sub_root.getElementsByTagName(TAG_ELM_APP_MODEL_PROPERTY);
		
		for(int i = 0;i<p_list.getLength();i++){
			AppConfigNode appmodelcfgnode = new AppConfigNode();
			Element e = (Element)p_list.item(i);
			
			String s_value = null;
			
			// Only the first child supplies the value: for <property name="a" x="1">v</property>
			// it is "v", and an empty element gives "".
			if(e.getFirstChild()!=null){//先解析节点的值
				s_value = e.getFirstChild().getNodeValue();
        	}else{
        		s_value = "";
        	}
			
			String s_p_name = null;
			String s_p_value = null;
			appmodelcfgnode.addNodeValue(s_value);
			
			//解析当前结点的属性列表，此处property下的属性是固定的，所以可以使用该种形式
			NamedNodeMap map = e.getAttributes();
			for(int j = 0;j<map.getLength();j++){
				Node node = map.item(j);
				s_p_name = node.getNodeName();
				s_p_value = node.getNodeValue();
				// The name attribute, matched ignoring case, becomes the node name; in the example
				// above, x="1" is stored as property x.
				if(s_p_name.equalsIgnoreCase(TAG_ELM_NAME)){
		        	appmodelcfgnode.setNodeName(s_p_value);
		        }else{
		        	appmodelcfgnode.addNodeProperty(s_p_name,s_p_value);
		        }
			}
			
	        // Hashtable rejects null keys, so a property without a name attribute throws
	        // NullPointerException; when a name repeats, the later node is kept.
	        cfg.addAppModuleNode(appmodelcfgnode.getNodeName(),appmodelcfgnode);
	    }
		return cfg;
	}
}
