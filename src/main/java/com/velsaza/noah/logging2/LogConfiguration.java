/*
 * Reads a logging configuration file into bound configuration objects, checks its patterns, and
 * builds maps of named handlers and loggers from it. The constructor must run in a fixed order:
 * patterns are resolved before handlers are built, and handlers are built before loggers, because
 * each logger looks up its handlers by alias in the handler map. Later re-reads of the file only
 * add new handlers and loggers and pass updated settings to existing ones; entries removed from
 * the file stay in the maps. The boot flag confines the rename or drop of old log files to
 * construction, and backupHandlers rotates backup-capable handlers and re-attaches them to their
 * loggers.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions.PFAssert;
import com.velsaza.noah.logging2.castor.Configuration;
import com.velsaza.noah.logging2.castor.Handler;
import com.velsaza.noah.logging2.castor.Handlers;
import com.velsaza.noah.logging2.castor.Loggers;
import java.util.logging.Formatter;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.DataBindingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class LogConfiguration {
  /**
   * Stays true until the constructor has built everything, so checkHandlerBootBackupPolicy acts
   * only during the first load and is skipped when the file is checked again.
   */
  private boolean bBoot = true;
  private String filepath;
  private static final String LOGHANDLERS_TAG = "Handlers";
  private static final String PROPERTY_BACKUPTIME = "Backup_Time";
  private static final String CONSOLE_TYPE = "CONSOLE";
  private static final String FILE_TYPE = "FILE";
  private static final String SMS_TYPE = "SMS";
  private static final String DATABASE_TYPE = "DATABASE";
  private static final String OPENVIEW_TYPE = "OPENVIEW";
  private static final String SOCKET_TYPE = "SOCKET";

  /**
   * Both maps are keyed by the configured name, and both are filled by the constructor before any
   * other method reads them.
   */
  private Hashtable _handlers; //for noahhandlers
  private Hashtable _loggers; //for noahloggers

  LogConfiguration(String filepath) throws LoggingException {
    try {
      // Order matters: checkAndSetConfigurationPattern fills in missing handler patterns that
      // generateHanlder reads, and getLoggersFromCfg needs the handler map to resolve aliases. A
      // missing file or a binding failure is wrapped in a LoggingException.
      bBoot = true;
      this.filepath = filepath;

      File configFile = new File(this.filepath);
      Configuration config = readConfiguration(configFile);
      checkAndSetConfigurationPattern(config.getHandlers());
      getHandlersFromCfg(config);
      getLoggersFromCfg(config);
      bBoot = false;
    }
    catch (FileNotFoundException ex) {
      throw new LoggingException("Config File not found", ex);
    }
    catch (DataBindingException ex) {
      throw new LoggingException("MarshalException", ex);
    }
  }

  /**
   * Binds the configuration file, closing its reader whether or not binding succeeds.
   */
  private static Configuration readConfiguration(File configFile) throws
      FileNotFoundException, DataBindingException {
    // If the file cannot be opened, FileReader throws before the try, so there is no reader to
    // close; a failure while closing is ignored so that it cannot hide the binding result.
    Reader configReader = new FileReader(configFile);
    try {
      return (Configuration) DataBinder.unmarshal(Configuration.class, configReader);
    }
    finally {
      try {
        configReader.close();
      }
      catch (IOException ex) {
      }
    }
  }

  /**
   * The top-level pattern is required and must parse. A handler with a null or empty pattern
   * inherits it, and any other handler pattern must parse on its own. This changes the bound
   * handler objects in place, which is why it runs before handlers are generated.
   */
  private static void checkAndSetConfigurationPattern(Handlers inHandlers) throws LoggingException {
    //配置文件中有pattern才有效
    if ((inHandlers.getPattern() == null) || inHandlers.getPattern().equals("") || !LogRecordPatternParser.isValid(inHandlers.getPattern())) {
      throw new LoggingException("Invalid Pattern in <Configuration>.<pattern>:" + inHandlers.getPattern());
    }
    //Handler里面pattern没有指定就使用Configuration中的pattern
    for (int i = 0; i < inHandlers.getHandlerListCount(); i++) {
      Handler h = inHandlers.getHandler(i);
      if ((h.getPattern() == null) || h.getPattern().equals("")) {
        h.setPattern(inHandlers.getPattern());
      }
      else {
        if (!LogRecordPatternParser.isValid(h.getPattern())) {
          throw new LoggingException("Invalid Pattern in <Handler " + h.getName() + ">.<pattern>:" + h.getPattern());
        }

      }
    }
  }

  //检测配置文件的修改情况，没有修改不做任何事,修改以配置文件的内容为准，新增的配置项直接添加，修改过的配置项修改
  //handler本身进行修改处理,移除的配置项，系统不会删除，新配置文件中将不在管理该项配置
  ArrayList checkConfigurationFileChange() throws LoggingException {
    // Unlike the constructor, this checks first that the file exists, through getCfgUrl. bBoot is
    // now false, so no old log file is renamed or dropped. It returns only the loggers that are
    // new in the file, or null when none are new.
    try {
      String url = getCfgUrl();
      File configFile = new File(url);
      Configuration config = readConfiguration(configFile);
      checkAndSetConfigurationPattern(config.getHandlers());
      checkHandlers(config);
      ArrayList loggers = checkLoggers(config);
      return loggers;
    }

    catch (FileNotFoundException ex) {
      throw new LoggingException("File not found", ex);
    }
    catch (DataBindingException ex) {
      throw new LoggingException("MarshalException", ex);
    }
  }

  /**
   * A handler is rotated only when it reports isNeedBackup and already has an inner handler.
   * backup() and newHandler() replace that inner handler, and every logger that holds the handler
   * then swaps the old inner handler for the new one.
   */
  void backupHandlers() {
    Enumeration handlers = _handlers.keys();
    while (handlers.hasMoreElements()) {
      NoahHandler handler = (NoahHandler) _handlers.get(handlers.nextElement());
      //handler的可以备份，才进行备份
      if (handler.isNeedBackup()) {
        // The old inner handler is kept before newHandler overwrites it, because the loggers must
        // remove exactly this instance.
        java.util.logging.Handler backhandler = handler.getHandler();
        //没有handler实例，则不需要重写注册
        if (backhandler == null) {
          continue;
        }
        handler.backup();
        handler.newHandler();
        //calc all loggers
        Enumeration loggers = _loggers.keys();
        while (loggers.hasMoreElements()) {
          NoahLogger logger = (NoahLogger) _loggers.get(loggers.nextElement());
          if (logger.hasHandler(handler)) { //if has, reset
            logger.removeHandler(backhandler);
            logger.addHandler(handler.getHandler());
          }
        }
      }
    }
  }

  /*
   * returns all configured loggers.
   * @return the loggers.
   */
  synchronized NoahLogger[] getLoggers() {
    // The array is filled from its end: leng is decremented before each store, so with three
    // loggers the slots 2, 1 and 0 are filled in enumeration order. An empty map gives an empty
    // array.
    Enumeration enumeration = _loggers.keys();
    int leng = _loggers.size();
    NoahLogger[] loggers = new NoahLogger[leng];

    while (enumeration.hasMoreElements()) {
      --leng;
      NoahLogger logger = (NoahLogger) _loggers.get( (String) enumeration.
                                                    nextElement());
      loggers[leng] = logger;
    }
    return loggers;
  }

  private void getHandlersFromCfg(Configuration config) throws
      LoggingException {
    if (_handlers == null) {
      _handlers = new Hashtable();
    }

    Handlers handlers = config.getHandlers();
    // A missing or empty handler list is a configuration error; it is not treated as having no
    // handlers.
    if (handlers == null || handlers.getHandlerListCount()==0) {
      throw new LoggingException(
          "Configuration File Error,The handlers is null");
    }

    for (int i = 0; i < handlers.getHandlerListCount(); i++) {
      Handler castorhandler = handlers.getHandler(i);

      // If two entries share a name, the later one replaces the earlier one in the map.
      _handlers.put(castorhandler.getName(),
                    generateHanlder(castorhandler));
    }
  }

  private NoahHandler generateHanlder(Handler castorhandler) throws
      LoggingException {

    String name = castorhandler.getName();
    // The type is upper-cased, so "file", "File" and "FILE" all select the same branch.
    String type = castorhandler.getType().toUpperCase();
    String sLayout = castorhandler.getLayout();
    String url = castorhandler.getUrl();
    String sBootBackupPolicy = castorhandler.getBootBackupPolicy();
    String sPattern = castorhandler.getPattern();
    int backuptime = castorhandler.getBackupTime();

    NoahHandler handler = null;
    if (type.equals(FILE_TYPE)) {
      // FILE and OPENVIEW need a non-null url and a backup time of at least 1. The boot policy is
      // applied to the file at url before the handler is created.
      checkParameters(222,
                      new Object[] {
                      name, url, new Integer(backuptime)});
      checkHandlerBootBackupPolicy(url, sBootBackupPolicy);
      handler = new FileHandler(name, url);
    }
    else if (type.equals(OPENVIEW_TYPE)) {
      checkParameters(222,
                      new Object[] {
                      name, url, new Integer(backuptime)});
      checkHandlerBootBackupPolicy(url, sBootBackupPolicy);
      handler = new OpenviewHandler(name,url);
    }
    else if(type.equals(SOCKET_TYPE)){
      // SOCKET handlers are created without the url or backup-time checks.
      handler = new SocketHandler(name,url);
    }
    else if (type.equals(SMS_TYPE)) { //to do
      // These types throw an unchecked exception, which is not a LoggingException and so is not
      // wrapped by the callers' catch blocks.
      throw new UnsupportedOperationException();
    }
    else if (type.equals(DATABASE_TYPE)) { //to do
      throw new UnsupportedOperationException();
    }
    else if (type.equals(CONSOLE_TYPE)) {
      handler = new ConsoleHandler(name);
    }
    else {
      throw new LoggingException("Invalid Handler Type.Current Type Is " +
                                 type);
    }
    // The layout built from the layout name and pattern replaces the default formatter that the
    // handler's constructor set. The backup time is stored for every type, including types whose
    // value was not checked.
    handler.setLayout(this.getLayout(sLayout,sPattern)); //set layout fisrt!
    handler.setBackupTime(backuptime);
    return handler;
  }

  private void getLoggersFromCfg(Configuration config) throws
      LoggingException {

    if (_loggers == null) {
      _loggers = new Hashtable();
    }

    Loggers loggers = config.getLoggers();
    // As with handlers, a missing or empty logger list fails the whole load.
    if (loggers == null || loggers.getLoggerListCount()==0) {
      throw new LoggingException(
          "Configuration File Error,The loggers is null");
    }


    for (int i = 0; i < loggers.getLoggerListCount(); i++) {
      com.velsaza.noah.logging2.castor.Logger castorlogger = loggers.getLogger(i);

      _loggers.put(castorlogger.getName(),
                   generateLogger(castorlogger));
    }
  }

  private NoahLogger generateLogger(com.velsaza.noah.logging2.castor.Logger castorlogger) throws LoggingException {

    String name = castorlogger.getName();
    String handleralias = castorlogger.getHandler();
    String lev = castorlogger.getLevel();
    if (name == null) {
      throw new LoggingException("Logger Configuration File Error, the logger name is null");
    }

    NoahLogger logger = new NoahLogger(name);
    // The parsed level replaces the logger's level only if it is higher. For example, a current
    // level of INFO (800) with WARNING (900) in the file becomes WARNING, while FINE (500) in the
    // file leaves INFO.
    java.util.logging.Level level = Level.parse(lev);
    if (logger.getLevel().intValue() <level.intValue()) {
      logger.setLevel(level);
    }
    addHandlers(handleralias, logger);
    return logger;
  }

  private void addHandlers(String handleralias, NoahLogger logger) throws LoggingException {
    // The handler attribute is a comma-separated list of aliases. StringTokenizer skips empty
    // tokens, so "a,,b" gives a and b, but spaces are not trimmed, so "a, b" looks up " b". Each
    // alias must already exist in the handler map.
    StringTokenizer st = new StringTokenizer(handleralias, ",", false);
    NoahHandler handler;
    String alias = null;
    while (st.hasMoreTokens()) {
      alias = st.nextToken();
      handler = (NoahHandler) _handlers.get(alias);
      if (handler == null) {
        throw new LoggingException("the <handler>:" + alias + " in <Logger>:" +
                                   logger.getName() + " doesnot exist.");
      }
      // A handler belongs to at most one logger. Listing it again under the same logger name is
      // ignored, and listing it under a different logger throws.
      if (handler.getNoahLogger() == null) { //没有Logger注册，就注册到Logger上
        handler.setNoahLogger(logger);
        logger.addHandler(handler);
      }
      else {
        //handler已经有属主Logger，校验是否就是自己
        if (!handler.getNoahLogger().getName().equals(logger.getName())) {
          throw new LoggingException("the <handler>:" + alias + " in <Logger>:" +
                                     logger.getName() + " has been registered by " + handler.getNoahLogger().getName());
        }
      }
    }
  }

  private void checkHandlers(Configuration config) throws LoggingException {
    Handlers handlers = config.getHandlers();
    // A new handler is generated for every entry; it is stored if the name is new, and otherwise
    // only passed to the existing handler's check. Names that have left the file stay registered.
    for (int i = 0; i < handlers.getHandlerListCount(); i++) {
      Handler castorhandler = handlers.getHandler(i);
      String name = castorhandler.getName();
      NoahHandler configuredHandler = generateHanlder(castorhandler);
      NoahHandler existingHandler = (NoahHandler) _handlers.get(name);
      if (existingHandler == null) {
        _handlers.put(name, configuredHandler);
      }
      else {
        existingHandler.check(configuredHandler);
      }
    }
  }

  private ArrayList checkLoggers(Configuration config) throws LoggingException {
    ArrayList noahloggers = null;

    Loggers loggers = config.getLoggers();
    // New logger names are stored and collected for the caller to register. Existing names only
    // receive the newly generated logger through check, and the list stays null until the first
    // new name appears.
    for (int i = 0; i < loggers.getLoggerListCount(); i++) {
      com.velsaza.noah.logging2.castor.Logger castorlogger = loggers.getLogger(i);
      String name = castorlogger.getName();
      NoahLogger configuredLogger = generateLogger(castorlogger);
      NoahLogger existingLogger = (NoahLogger) _loggers.get(name);
      if (existingLogger == null) {
        if (noahloggers == null) {
          noahloggers = new ArrayList();
        }
        noahloggers.add(configuredLogger);
        _loggers.put(name,configuredLogger);
      }
      else {
        existingLogger.check(configuredLogger);
      }
    }
    return noahloggers;
  }

  private String getCfgUrl() throws LoggingException {
    // Code 111 throws if the file is missing, and otherwise returns the path unchanged as the only
    // element.
    Object[] result = checkParameters(111, new Object[] {filepath});
    return (String) result[0];
  }

  private Object[] checkParameters(int whichParam, Object[] params) throws
      LoggingException {
    // Code 111 checks that the config file exists and returns its path. Code 222 expects [name,
    // url, backup time], checks them and returns null. Any other code does nothing and returns
    // null.
    switch (whichParam) {
      case 111:
        try {
          File f = new File( (String) params[0]);
          if (!f.exists()) {
            throw new LoggingException(
                "Miss Logging2 Config File ,Please Check user.home or com.velsaza.noah.logging.LogFileLocation directory.");
          }
          else {
            return new Object[] {params[0]};
          }
        }
        catch (NoahException e) {
          throw new LoggingException("Can't Find Config File." +
                                     "Please Check The Path.", e);
        }
      case 222:
        PFAssert.notNull(params[1],
                          "the Tag <url> in the logging2 config file when <type> is file ( handler:" +
                          params[0] + ")");
        // A backup time of 0 or less throws, so 1 is the smallest value accepted.
        if ( ( (Integer) params[2]).intValue() < 1) {
          throw new LoggingException("Handlers\"" + (String) params[0] + "\"" +
                                     PROPERTY_BACKUPTIME + " must greater than 0");
        }
        break;
      default:
        break;
    }
    return null;
  }

  private void showHandlers(Hashtable handlers) {
    System.out.println("*********************** Show Handlers ****************************");
    // Prints each handler's name and backup time to standard output.
    Enumeration enumeration = handlers.keys();
    while (enumeration.hasMoreElements()) {
      NoahHandler handler = (NoahHandler) handlers.get( (String) enumeration.
          nextElement());
      System.out.println(" Handlers name =" + handler.getName() +
                         " backup_time = " + handler.getBackupTime());
      if (handler instanceof com.velsaza.noah.logging2.FileHandler) {
      }
    }
  }

  private void showLoggers(Hashtable loggers) {
    System.out.println("*********************** Show Loggers ****************************");
    // Prints each logger's name and level, followed by its own handler listing.
    Enumeration enumeration = loggers.keys();
    while (enumeration.hasMoreElements()) {
      NoahLogger logger = (NoahLogger) loggers.get( (String) enumeration.
                                                   nextElement());
      System.out.println(" Loggers name =" + logger.getName() + "， level is " +
                         logger.getLevel());
      logger.showHandlers();
    }
  }

  private void checkHandlerBootBackupPolicy(String inUrl,
                                            String inBootBackupPolicy) {
    // Only during the first load. "rename" moves an existing file to the url followed by
    // ".yyyyMMdd-HHmmss.booted", "drop" deletes it, and any other policy value leaves it in place.
    // Both comparisons ignore case.
    if (bBoot) {
      if (inBootBackupPolicy.equalsIgnoreCase("rename")) {
        //rename老的日志文件
        File oldLogFile = new File(inUrl);
        if (oldLogFile.exists()) {
          //rename
          oldLogFile.renameTo(new File(inUrl + "." +
              (new SimpleDateFormat("yyyyMMdd-HHmmss")).format(new Date()) +
              ".booted"));
          // This runs whether or not the rename succeeded; after a successful rename, nothing
          // remains at the old path to delete.
          oldLogFile.delete();
        }
      }
      else if (inBootBackupPolicy.equalsIgnoreCase("drop")) {
        //丢弃老的日志文件
        File oldLogFile = new File(inUrl);
        if (oldLogFile.exists()) {
          oldLogFile.delete();
        }
      }
    }
  }

  private Formatter getLayout(String inLayout,String inPattern) throws
      LoggingException {
    // Layout names ignore case. "simple" and "xml" compile a pattern formatter and fall back to
    // the plain formatter when compilation gives null, while "openview" ignores the pattern.
    if (inLayout.equalsIgnoreCase("simple")) {
      Formatter ft = new LogPatternFormatterBuilder(inPattern).genSimplePatternFormatter();
      if (ft == null) {
        ft = new SimpleFormatter();
      }
      return ft;
    }
    else if (inLayout.equalsIgnoreCase("openview")){
      return new OpenviewFormatter();
    }
    else if (inLayout.equalsIgnoreCase("xml")) {
      Formatter ft = new LogPatternFormatterBuilder(inPattern).genXMLPatternFormatter();
      if (ft == null) {
        ft = new XMLFormatter();
      }
      return ft;

    }
    else {
      throw new LoggingException(
          "Invalid Handler Layout.Layout must be xml|smple|openview.Current Layout Is " +
          inLayout);
    }
  }
}
