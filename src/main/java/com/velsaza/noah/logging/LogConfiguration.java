package com.velsaza.noah.logging;

import com.velsaza.noah.configuration.Category;
import com.velsaza.noah.configuration.ConfigurationManager;
import com.velsaza.noah.configuration.ConfigurationManagerFactory;
import com.velsaza.noah.configuration.Element;
import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.configuration.exception.PropertyNotFoundException;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 日志记录的配置信息<br>
 * 
 * 配置文件中格式如下（配置管理器的格式）：<br>
 * <pre>
 * &lt;configuration&gt;
 *   &lt;category name="LogHandler"&gt;
 *     &lt;!-- 在此处创建配置你自定义的HandlerName --&gt;
 *     &lt;category name="BANKKING_HANDLER"&gt;
 *       &lt;property name="Type" value="FILE"/&gt;
 *       &lt;property name="Audit_Log_File" value="ORDER_AUDITFILE.xml"/&gt;
 *       &lt;property name="Error_Log_File" value="ORDER_ERRORFILE.xml"/&gt;
 *       &lt;property name="Backup_Time" value="1"/&gt;
 *     &lt;/category&gt;
 *   &lt;/category&gt;
 *   &lt;!-- 在此处创建配置你自定义的LoggerName --&gt;
 *   &lt;category name="Logger"&gt;
 *     &lt;category name="ORDER"&gt;
 *       &lt;property name="LogHandler" value="BANKKING_HANDLER"/&gt;
 *       &lt;property name="Default" value="true"/&gt;
 *       &lt;category name="Hold_Level"&gt;
 *         &lt;property name="INFO" value="true"/&gt;
 *         &lt;property name="SEVERE" value="true"/&gt;
 *         &lt;!-- ALL, WARNING, COMMON_ERROR, MORTAL, FINE, FINER, FINEST, CONFIG, DEBUG, OFF;
 *              an empty Hold_Level holds every level --&gt;
 *       &lt;/category&gt;
 *     &lt;/category&gt;
 *   &lt;/category&gt;
 * &lt;/configuration&gt;
 * </pre>
 */
public class LogConfiguration {

	public static final String DEFAULT_LOGGING_CONFIGFILE_LOCATION = "user.home";
	
	public static final String SPECIAL_LOGGING_CONFIGFILE_LOCATION = "com.velsaza.noah.logging.LogFileLocation";
	
	public static final String LOG_CONFIG_FILE = "LoggingConfig.xml";

	public static final String OLD_LOG_CONFIG_FILE = "LogFiles.xml";

	/**
	 * 日志处理的配置项的标识
	 */
	public static final String LOGHANDLER_TAG = "LogHandler";

	/**
	 * 日志的拦截等级配置项的标识
	 */
	public static final String LOGGER_TAG = "Logger";

	/**
	 * 记录了日志的handler 配置信息，以handler 名字为键
	 */
	private Hashtable _handlers;

	/**
	 * 记录了日志的logger 配置信息，以logger 名字为键
	 */
	private Hashtable _loggers;

	/**
	 * 日志配置信息的根元素
	 */
	private Element _cfg;

	/**
	 * 日志记录的配置文件管理器
	 */
	private ConfigurationManager _loggingCfg;

    
    /**
     * 构造方法，创建日志配置信息对象
     * 
     * @throws LoggingException -
     *             初始化时出现异常
     */
    public LogConfiguration() throws LoggingException, ConfigurationException {
        loadConfig();
    }

    /**
     * 从配置文件中获取配置信息
     * 
     * @throws LoggingException -
     *             初始化时出现异常
     */
    public void loadConfig() throws LoggingException, ConfigurationException {
        getCfgManager();
        _cfg = _loggingCfg.getConfiguration();
        getHandlersFromCfg(_cfg, false);
        getLoggersFromCfg(_cfg, false);
    }

    /**
     * 获得该配置信息的配置文件管理器
     * 
     * @throws ConfigurationException -
     *             获得配置文件失败
     */
    private void getCfgManager() throws ConfigurationException, LoggingException {
        _loggingCfg = ConfigurationManagerFactory.getInstance().getManager("NoahLoggingCfg", getCfgUrl());
    }

    /**
     * 重新获得该配置信息的配置文件管理器
     * 
     * @throws ConfigurationException -
     *             获得配置文件失败
     */
    private void reGetCfgManager() throws ConfigurationException {
        _loggingCfg.updateConfiguration();
        _cfg = _loggingCfg.getConfiguration();
    }

    
    /**
     * 重新载入Logger方式的配置信息
     * 
     * @throws LoggingException -
     *             重新读取配置文件时发生错误
     *  
     */
    public void reLoadCfg() throws LoggingException, ConfigurationException {
        // A reload only refreshes the filter masks of loggers loaded earlier. Loggers or handlers
        // added to the file afterwards are not picked up.
        if (_loggers == null) 
            throw new LoggingException("Pls load the configuration first before running the reLoadCfg method!");
        reGetCfgManager();    
        
        Enumeration lNames = _loggers.keys();
        while (lNames.hasMoreElements()) {
            String name = (String) lNames.nextElement();
            // A new LoggerInfo is built to compute the mask, and only its mask is copied. The
            // existing object stays in use by its holders. Building it also calls addLogger again
            // on its handler.
            LoggerInfo currentInfo = generateLoggerInfo(name);
            LoggerInfo info = (LoggerInfo) _loggers.get(name);
            info.setFilterMask(currentInfo.getFilterMask());
        }
   
    }
    
    

    /**
     * 给出日志handler 的名字，获取其对应的配置信息
     * 
     * @param name -
     *            在配置文件中配置的LogHandler 的名字
     * @return <code>HandlerInfo</code> -
     *             制定名字的 LogHandler 对应的配置信息
     * @exception -
     *             寻找不到制定名字的LogHandler 时发生异常
     */
    public HandlerInfo getHanlderInfoByName(String name) throws LoggingException {

        // This throws instead of returning null when the name is missing. generateLoggerInfo
        // relies on that to report an unknown handler.
        HandlerInfo h = (HandlerInfo) _handlers.get(name);
        if (h == null) {
            throw new LoggingException("LogHandler \"" + name + "\""
                    + " was not found in" + " your Logging configuration");
        }
        return h;
    }

    /**
     * 返回配置为默认的 Logger 的配置信息，没有则返回 null
     */
    public LoggerInfo getDefaultLogger() {
        // Hashtable enumeration order is unspecified. If several loggers are marked default, any
        // one of them may be returned.
        Enumeration loggers = _loggers.keys();
        while (loggers.hasMoreElements()) {
            LoggerInfo info = (LoggerInfo) _loggers.get((String)loggers.nextElement());
            if (info.isDefault()) {
                return info;
            }
        }
        return null;
    }
    
    /**
     * 查找制定名字的 logger 对应的配置信息
     * 
     * @param name -
     *            在配置文件中配置的 Logger 名字
     * @return <code>LoggerInfo</code> -
     *             制定名字的 Logger 对应的配置信息
     * @exception LoggingException -
     *                寻找不到制定名字的Logger 时发生异常
     */
    public LoggerInfo getLoggerInfoByName(String name) throws LoggingException {

        LoggerInfo l = (LoggerInfo) _loggers.get(name);
        if (l == null) {
            throw new LoggingException("Logger \"" + name + "\"" + " was not found"
                    + " in your Logging configuration");
        }
        return l;
    }

	/**
	 * 获取所有的 logHandler 私有方法，此方法只能在loadConfig方法中调用
	 * 
	 * @param cfg -
	 *            配置文件的信息
	 * @param reload -
	 *            表示是重新（true）获取配置信息还是第一次（false）获取配置信息
	 * @exception LoggingException
	 *                从配置文件获取配置信息时出现异常
	 *  
	 */
	private void getHandlersFromCfg(Element cfg, boolean reload)
			throws LoggingException, ConfigurationException {
		// On repeated loads the table is reused, not cleared. Entries with the same name are
		// replaced, and the others remain.
		if (_handlers == null) {
			_handlers = new Hashtable();
		}

		Category handlerRoot = null;
		try {
			handlerRoot = (Category) cfg.getChild(LOGHANDLER_TAG);
		} catch (ConfigurationException ce) {
			throw new LoggingException("没有发现" + LOGHANDLER_TAG
					+ "的配置，请在配置文件中给出" + LOGHANDLER_TAG + "正确的配置信息", ce);
		}

		Iterator handlerList = handlerRoot.getChildren();

		// An empty LogHandler section is rejected, so at least one handler is always present after
		// loading.
		if (!handlerList.hasNext()) {
			throw new LoggingException("配置文件中至少要配置一个" + LOGHANDLER_TAG);
		}
		while (handlerList.hasNext()) {

			Category handler = (Category) handlerList.next();
			String handlerName = handler.getName();
			// Handlers must be loaded before loggers, because each logger looks up its handler by
			// name while it is built.
			_handlers.put(handlerName, generateHanlderInfo(handlerName));
		}

	}

	/**
	 * 获取所有的 Logger 私有方法，此方法只能在loadConfig方法中调用
	 * 
	 * @param cfg -
	 *            配置文件的信息
	 * @param reload -
	 *            表示是重新（true）获取配置信息还是第一次（false）获取配置信息
	 * @exception LoggingException -
	 *                从配置文件获取配置信息时出现异常
	 *  
	 */
	private void getLoggersFromCfg(Element cfg, boolean reload) throws LoggingException {
		if (_loggers == null) {
			_loggers = new Hashtable();
		}

		Category loggerRoot = null;
		try {
			loggerRoot = (Category) cfg.getChild(LOGGER_TAG);
		} catch (ConfigurationException ce) {
			throw new LoggingException("没有发现" + LOGGER_TAG + "的配置，请在配置文件中给出"
					+ LOGGER_TAG + "正确的配置信息", ce);
		}

		Iterator loggerList = loggerRoot.getChildren();

		// An empty Logger section is rejected in the same way as for handlers.
		if (!loggerList.hasNext()) {
			throw new LoggingException("配置文件中至少要配置一个" + LOGGER_TAG);
		}
		while (loggerList.hasNext()) {
			Category logger = (Category) loggerList.next();
			String loggerName = logger.getName();
			_loggers.put(loggerName, generateLoggerInfo(loggerName));
		}
	}

	/**
	 * 根据给出的hanlder name 、和配置文件中的信息产生一个 HandlerInfo 对象
	 * 
	 * @param handlerName -
	 *            LogHandler 的name
	 * @return <code>HandlerInfo</code> -
	 *             生成的 HandlerInfo 对象
	 * @exception LoggingException -
	 *                根据 LogHandler 的名字从配置文件中找不到相应的配置信息时，发生异常
	 *  
	 */
	private HandlerInfo generateHanlderInfo(String handlerName)
			throws LoggingException {
		String hLocation = null;
		try {
			// Properties are addressed by dotted paths. For example, handler "A" reads
			// "LogHandler.A.Type".
			hLocation = LOGHANDLER_TAG + "." + handlerName + ".";
			HandlerInfo h = new HandlerInfo(handlerName);
			h.setHandlerType(_cfg.getQualifiedPropertyValue(hLocation
					+ HandlerInfo.PROPERTY_TYPE));
			// Only FILE handlers read file paths and a backup period. Other types keep only their
			// name and type.
			if (h.isFileHanlder()) {
				h.setAuditFileUrl(_cfg
						.getQualifiedPropertyValue(hLocation
								+ HandlerInfo.PROPERTY_AUDITLOGFILE));
				h.setErrorFileUrl(_cfg
						.getQualifiedPropertyValue(hLocation
								+ HandlerInfo.PROPERTY_ERRORLOGFILE));

				// A non-numeric Backup_Time surfaces as a NumberFormatException and is reported
				// below as requiring a natural number.
				h.setBackupTime(new Integer(_cfg
						.getQualifiedPropertyValue(hLocation
								+ HandlerInfo.PROPERTY_BACKUPTIME)).intValue());

				// Code 222 requires both paths to end in ".xml" and a backup period of at least 1.
				// generateNewLogFileName depends on that suffix being present.
				checkParameters(222, new Object[] { handlerName,
						h.getAuditFileUrl(), h.getErrorFileUrl(),
						new Integer(h.getBackupTime()) });
			}

			if (h.isOpenViewHanlder()) {
				// TODO:if OpenView
			}
			if (h.isSmsHanlder()) {
				// TODO:if type is Sms
			}
			if (h.isDataBaseHanlder()) {
				// TODO:if DataBase
			}

			return h;

		} catch (NumberFormatException nfe) {
			throw new LoggingException("LogHandler\"" + handlerName + "\""
					+ "的" + HandlerInfo.PROPERTY_BACKUPTIME + "必须为自然数");
		} catch (PropertyNotFoundException pne) {
			throw new LoggingException("LogHandler\"" + handlerName + "\""
					+ "的属性配置信息不正确,可能是属性名称书写错误,或没有给出必要的属性配置", pne);
		} catch (ConfigurationException ce) {
			throw new LoggingException("LogHandler\"" + handlerName + "\""
					+ "配置信息书写不合法 , 请检查配置文件.", ce);
		}
	}

	/**
	 * 根据给定的 logger name 産生LoggerInfo 配置对象<br>
	 * 
	 * 在配置文件中如果没有<Default/>项目配置，则会默认为false.即该Logger不为默认
	 * <p></p>【当配置项目为<Default/>标签时，返回false值；同时如果<Hold_Level></Hold_Level>
	 * 下不为任何级别配置的标签，则同时默认配置了所有的级别】
	 * 
	 * 
	 * 配置文件中如果没有在<Hold_Level></Hold_Level>下指定任何级别配置的标签，则配置该Logger
	 * 拥有所有的级别监听

	 * 
	 * @param loggerName -
	 *            给出的 log 方式的名字
	 * @return <code>LoggerInfo</code> 生成的该Logger 的配置信息
	 * 
	 * @exception LoggingException -
	 *                在配置过程中发生的异常
	 *  
	 */
	private LoggerInfo generateLoggerInfo(String loggerName)
			throws LoggingException {
		String lLocation = null;
		// For example, logger "ORDER" reads its properties under "Logger.ORDER.".
		lLocation = LOGGER_TAG + "." + loggerName + ".";
		LoggerInfo l = new LoggerInfo(loggerName);

		// Order matters here. The single-bit levels are OR-ed in first, then ALL and OFF overwrite
		// the whole mask when they are set to true. If both are true, OFF wins because it comes
		// last.
		try {
			// 对每种级别进行检查和逻辑屏蔽值的设置
			generateFilterMask(Level.DEBUG, lLocation, l);
			
			generateFilterMask(Level.CONFIG, lLocation, l);
			
			generateFilterMask(Level.FINE, lLocation, l);
			
			generateFilterMask(Level.FINER, lLocation, l);
			
			generateFilterMask(Level.FINEST, lLocation, l);
			
			generateFilterMask(Level.INFO, lLocation, l);
			
			generateFilterMask(Level.WARNING, lLocation, l);
			
			generateFilterMask(Level.COMMON_ERROR, lLocation, l);
			
			generateFilterMask(Level.SEVERE, lLocation, l);
			
			generateFilterMask(Level.MORTAL, lLocation, l);
			
			generateFilterMask(Level.ALL, lLocation, l);
			
			generateFilterMask(Level.OFF, lLocation, l);
			
			// 当在配置文件中配置了 <Default/> ，则配置该Logger为默认
			try{
	            // Any text other than "true" (case-insensitive), including an empty <Default/>,
	            // parses as false. A missing tag also leaves the logger non-default.
	            Boolean isDefault = new Boolean(_cfg
	                    .getQualifiedPropertyValue(lLocation + LoggerInfo.PROPERTY_DEFAULT));
	            if(isDefault.booleanValue()){
	                l.setDefault();      
	            }          
	        }catch(PropertyNotFoundException pne){
	            // 如果该logger为默认 没有给出 ，则默认为 false 
	        }
	        
	        //	获取该logger的处理类别名并绑定给该Logger
			l.setHandlerName(_cfg.getQualifiedPropertyValue(lLocation
					+ LOGHANDLER_TAG));
			try {
				// A handler name that does not exist makes getHanlderInfoByName throw
				// LoggingException directly, so that exception propagates.
				getHanlderInfoByName(l.getHandlerName()).addLogger(l.getName());
			} catch (NullPointerException ne) {
				throw new LoggingException("Logger\"" + loggerName + "\""
						+ "指定了一个不存在的" + LOGHANDLER_TAG + "\"" + l.getHandlerName());
			}

			return l;

		} catch (PropertyNotFoundException pne){
			throw new LoggingException("Logger\"" + loggerName + "\""
					+ "的属性配置信息不正确,可能是属性名称书写错误,或没有给出必要的属性配置", pne);
		}catch (ConfigurationException ce) {
			throw new LoggingException("Logger\"" + loggerName + "\""
					+ "配置信息书写不合法 , 请检查配置文件.", ce);
		} 
	}

	/**
	 * 逐一检查每个级别的配置，是否有相应的配置，是否有需要如此或如彼的配置
	 * 
	 * @param level -
	 *            该检查的级别
	 * @param lLocation -
	 *            logger 在配置文件中的位置
	 * @param l -
	 *            根据这些检查设置相应的		逻辑屏蔽符值
	 * @throws ConfigurationException -
	 *             获取配置文件的属性值，或转换此属性值为布尔型时发生异常
	 *  
	 */
	private void generateFilterMask(Level level, String lLocation, LoggerInfo l) throws ConfigurationException {
		try {
			// A level tag that is present but not "true" leaves the mask unchanged. When the whole
			// Hold_Level section is empty or missing, every single-bit level gets OR-ed in through
			// the catch below; a level left out of a non-empty Hold_Level is not.
			Boolean isLevel = new Boolean(_cfg.getQualifiedPropertyValue(lLocation
					+ LoggerInfo.PROPERTY_HOLDLEVEL + "." + level.toString()));
			
			if (!isLevel.booleanValue()) {
				// 如果该级别配置为不拦截，则不改变该logger的逻辑屏蔽值
				return;
			} else if (level.equals(Level.ALL)) {
				// Setting ALL replaces any bits set earlier with 0x7fffffff.
				l.setFilterMask(Level.ALL.intValue());
			} else if (!level.equals(Level.OFF)){
				// 以二进制位的方式记录要拦截的级别，逐一叠加
				l.setFilterMask(l._filterMask | level.intValue());
				} else {
                    // Setting OFF replaces the mask with the value of OFF, discarding bits set
                    // before it.
                    l.setFilterMask(Level.OFF.intValue());
                    }
			

		} catch (PropertyNotFoundException pne) {
			
//			配置文件中没有配置相关的属性（有些属性值可以不存在）
//			当没有<Hold_Level></Hold_Level>下的配置项目时，默认为除ALL和OFF外的所有级别配置监听
			if (level.equals(Level.ALL) || level.equals(Level.OFF) || holdsNamedLevels(lLocation)) {
				 ;//						什么操作都不做,此处可以去掉，写在这里表示思想明显
			} else {
			l.setFilterMask(l._filterMask | level.intValue());	
				}

		}

	}

	/**
	 * Whether the logger's Hold_Level names some levels; a missing Hold_Level names none.
	 */
	private boolean holdsNamedLevels(String lLocation) throws ConfigurationException {
		try {
			return ((Category) _cfg).getQualifiedCategory(lLocation + LoggerInfo.PROPERTY_HOLDLEVEL).getProperties().hasNext();
		} catch (PropertyNotFoundException pne) {
			return false;
		}
	}

	/**
	 * 取得配置文件的路径
	 * 
	 * @return <code>String</code> -配置文件的路径
	 * @exception LoggingException -
	 *                在给出配置文件路径时出现异常
	 *  
	 */
	private String getCfgUrl() throws LoggingException {

		// An explicit system property takes precedence over the user home directory.
		String url = System.getProperties().getProperty(SPECIAL_LOGGING_CONFIGFILE_LOCATION);

		if (url == null) {
			url = System.getProperties().getProperty(DEFAULT_LOGGING_CONFIGFILE_LOCATION);
		}
		// A location that names a file is the configuration file itself.
		if (new File(url).isFile()) {
			return url;
		}
		// A trailing separator is added so that the file name is joined as a child of the
		// directory.
		if (!url.endsWith(File.separator)) {
			url += File.separator;
		}
		// The older file name is used only when LoggingConfig.xml is missing from the same
		// directory.
		String urlOld = url + OLD_LOG_CONFIG_FILE;
		url += LOG_CONFIG_FILE;
		
		// The existence check runs twice, once for the printout and once for the return value.
		// Both calls apply the same rule.
		System.out.println("Cfg Url:"+ (String) checkParameters(111, new Object[] { url , urlOld})[0]); 
		
		return (String) checkParameters(111, new Object[] { url , urlOld})[0];

	}

	// 检查配置文件的一些配置信息是否合法
	private Object[] checkParameters(int whichParam, Object[] params) throws LoggingException {

		switch (whichParam) {
		case 111:
			// 检查配置文件路径是否正确
			try {

				File f = new File((String) params[0]);

                // The current file name is preferred. If it is missing, the old name is tried, and
                // if neither exists a LoggingException is thrown.
                if (!f.exists()) {
                    
                    // Support config file with old name
                    f = new File((String) params[1]);
                    if (!f.exists())
                        throw new LoggingException("Config File Not Exist .Please Check "
                                + DEFAULT_LOGGING_CONFIGFILE_LOCATION
                                + " or "
                                + SPECIAL_LOGGING_CONFIGFILE_LOCATION + " directory.");
                    else return new Object[] {params[1]};
                }
                return new Object[] {params[0]};
			} catch (Exception e) {
				throw new LoggingException("Can't Find Config File ,Check The Path.", e);
			}
		case 222:
			// 检查handler的一些配置信息
			if(!((String)params[1]).endsWith(".xml")||!((String)params[2]).endsWith(".xml")){
				throw new LoggingException("LogHandler\""+(String)params[0]+"\""+"的日志文件必须以.xml为后缀");
			}
			if(((Integer)params[3]).intValue()<1){
				throw new LoggingException("LogHandler\""+((String)params[0])
										   + "\"" + "的"+HandlerInfo.PROPERTY_BACKUPTIME
										   +"至少为一天" );
			}
		}

		// Code 222 only validates, and after passing it returns null. Only code 111 returns a
		// value.
		return null;
	}

}
