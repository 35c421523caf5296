/*
 * Static entry point for logging. At class load it builds a default logger that writes to the
 * console at every level. setCfgLocation loads the configuration, starts a Monitor on it and
 * registers every configured logger with the JDK log manager, which getLogger then searches by
 * name. checkConfiguration and backupHandlers use the stored configuration, so setCfgLocation must
 * have run before either of them is called.
 */
package com.velsaza.noah.logging2;

import java.util.ArrayList;

public class LogManager {
    private static LogConfiguration cfg;
    private static java.util.logging.LogManager logmanager =
        java.util.logging.LogManager.getLogManager();
    private static Monitor monitor;
    private static NoahLogger _defaultLogger;

    static {
        // The default logger is not registered with the JDK manager, so getLogger cannot find it
        // by name.
        _defaultLogger =
            new NoahLogger("noahdefault");
        _defaultLogger.setLevel(Level.ALL);
        _defaultLogger.addHandler(new ConsoleHandler("noahdefaultconsolehandler"));
    }

    /**
     * @return Logger
     */
    public static Logger getDefaultLogger() {
        return _defaultLogger;
    }


    public static void setCfgLocatoin(String url) throws LoggingException{
        setCfgLocation(url);
    }


    public static void setCfgLocation(String url) throws LoggingException {
        cfg = new LogConfiguration(url);
        // Each call creates and starts a new Monitor for the newly loaded configuration.
        monitor = new Monitor(cfg);
        monitor.start();
        setLoggers();
    }

    static void checkConfiguration() throws LoggingException{
      // Existing loggers are updated inside the configuration, so only the newly added loggers
      // returned here need registering.
      ArrayList loggers = cfg.checkConfigurationFileChange();
      if(loggers==null)return;
      for(int i=0;i<loggers.size();i++){
        logmanager.addLogger((NoahLogger)loggers.get(i));
      }
    }

    public static void backupHandlers() {
        cfg.backupHandlers();
    }

    /*
     * finds a Logger by name.
     * @param name a name given to the desired Logger.
     * @return the desired Logger.
     */
    public static synchronized Logger getLogger(String name) throws LoggingException {
      try {
      // The JDK manager returns null for an unknown name; both that case and a
      // NullPointerException become the same missing-logger error.
      Logger logger = (Logger)logmanager.getLogger(name);
      if(logger==null){
        throw new LoggingException("Miss Logger Definition ,Please Check Logger:" + name);
      }
      return logger;
      }catch(NullPointerException ne){
        throw new LoggingException("Miss Logger Definition ,Please Check Logger:" + name);
      }
    }

    private static void setLoggers() {
        NoahLogger[] loggers = cfg.getLoggers();
        if (loggers == null) {
            System.err.println("Configuration file has not defined any Loggers!!!");
            return;
        }
        for (int i = 0; i < loggers.length; i++) {

            logmanager.addLogger(loggers[i]);
        }
    }

    public static synchronized void stop() {
        if (logmanager != null) {
            // The JDK reset closes the handlers of every registered logger.
            logmanager.reset();
        }
    }

    /**
     * Sample run: loads a configuration file, looks up one logger and closes it.
     */
    public static void main(String[] arg) {
      String url = "C:\\bea\\wlserver6.1\\lib\\startup\\test.xml";
      try {
        setCfgLocation(url);
        Logger logger = getLogger("MyErrorLogger");
        if (logger != null){
          logger.close();
        }
      }
      catch (com.velsaza.noah.logging2.LoggingException le) {
        le.printStackTrace();
      }
  }
}
