/*
 * Loads a file of error message manager definitions and builds named managers from it when they
 * are first asked for. configure reads the file at the given path and unmarshals it through
 * DataBinder. It then stores each definition by name in a shared map and records the default
 * manager name and the error ID identifier. getErrorMessageManager looks a name up, creates the
 * named class by reflection, passes it the definition's parameters through init and caches it, so
 * configure must run first. Each failure is thrown as an ErrorMessageException with the
 * ERROR_MESSAGE_FACTORY component, the SYSTEM_ERROR type and a reason code for the failed step.
 */
package com.velsaza.noah.exceptions2.errormessage;

import com.velsaza.noah.exceptions2.constants.NOAHCoreComponentID;
import com.velsaza.noah.exceptions2.constants.NOAHCoreErrorReasonCode;
import com.velsaza.noah.exceptions2.errormessage.config.ErrorMessageManager;
import com.velsaza.noah.exceptions2.errormessage.config.ErrorMessageManagerConfig;
import com.velsaza.noah.exceptions2.errormessage.config.ErrorMessageParameter;
import com.velsaza.noah.exceptions2.utillities.ExceptionUtils;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.DataBindingException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class ErrorMessageManagerFactory {

  /**
   * Created eagerly, and the constructor is private, so every caller shares this one object and
   * its fields.
   */
  private static final ErrorMessageManagerFactory instance = new ErrorMessageManagerFactory();
  /**
   * Manager definitions keyed by name, filled by configure and read when a manager is first built.
   */
  private static Map managerConfigs = new HashMap();
  /**
   * Initialized managers keyed by name, so each name is built once and later calls get the same
   * object.
   */
  private static Map managers = new HashMap();
  private String defaultManagerName = null;
  private String errorIdIdentifier = null;

  private ErrorMessageManagerFactory() {
  }

  public static ErrorMessageManagerFactory instance() {
    return instance;
  }

  // Configure method is called to make sure a configuration for the handler exists,
  // and manager objects can be created.

  public void configure(String url) throws ErrorMessageException {

    File configFile = null;
    Reader configReader = null;

    try {
      // get the config file for the given url
      configFile = new File(url);

      // setup the reader
      configReader = new FileReader(configFile);

      // unmarshal the handler manager configs
      ErrorMessageManagerConfig configs = (ErrorMessageManagerConfig) DataBinder.unmarshal
                                          (ErrorMessageManagerConfig.class, configReader);


      // A file that parses but defines no manager is rejected here with the no-manager-defined
      // reason code.
      if (configs == null || configs.getErrorMessageManagerCount() == 0) {
        StringBuffer sbErrorDetail = new StringBuffer();
        sbErrorDetail.append("No Error Message Manager is defined in the configuration file. \n");
        sbErrorDetail.append("The url of config file is: ").append(url);

        throw new ErrorMessageException(ExceptionUtils.handleNonNOAHException(
            "NOAH ErrorMessage Framework",
            this.getClass().getName(),
            "configure",
            NOAHCoreComponentID.ERROR_MESSAGE_FACTORY,
            NOAHErrorTypeCode.SYSTEM_ERROR,
            NOAHCoreErrorReasonCode.ERRORMESSAGE_NO_MANAGER_DEFINED,
            null,
            sbErrorDetail.toString(),
            null,
            9L));
      }

      // The shared map is added to and never cleared, so definitions from earlier calls remain; a
      // definition whose name is already used replaces the older one.
      for (int i = 0; i < configs.getErrorMessageManagerCount(); i++) {
        ErrorMessageManager manager = configs.getErrorMessageManager(i);
        managerConfigs.put(manager.getName(), manager);
      }
      //根据配置文件设置默认ErrorMessageManager & errorIdIdentifier
      defaultManagerName = configs.getDefaultManager();
      errorIdIdentifier = configs.getErrorIdIdentifier();
    }
    catch (FileNotFoundException e) {
      // FileReader throws this when the path cannot be opened, and it is reported with the
      // configuration-file-not-found reason.
      StringBuffer sbErrorDetail = new StringBuffer();
      sbErrorDetail.append("Error occured while reading the config file: ").append(url);
      throw new ErrorMessageException(ExceptionUtils.handleNonNOAHException(
          "NOAH ErrorMessage Framework",
          this.getClass().getName(),
          "configure",
          NOAHCoreComponentID.ERROR_MESSAGE_FACTORY,
          NOAHErrorTypeCode.SYSTEM_ERROR,
          NOAHCoreErrorReasonCode.INITIALIZER_CONFIGURATIONFILE_NOTFOUND,
          null,
          sbErrorDetail.toString(),
          null,
          9L));
    }

    catch (DataBindingException e) {

      // Parse failures from DataBinder get the data binding reason code; only the file path goes
      // into the detail text, and the original exception is not passed on.
      StringBuffer sbErrorDetail = new StringBuffer();

      sbErrorDetail.append("Error occured while unmarshalling the XML configuration file: ").
          append(url);

      throw new ErrorMessageException(ExceptionUtils.handleNonNOAHException(
          "NOAH ErrorMessage Framework",
          this.getClass().getName(),
          "configure",
          NOAHCoreComponentID.ERROR_MESSAGE_FACTORY,
          NOAHErrorTypeCode.SYSTEM_ERROR,
          NOAHCoreErrorReasonCode.DATA_BINDING_MARSHALL_ERROR,
          null,
          sbErrorDetail.toString(),
          null,
          9L));
    }

    catch (ErrorMessageException e) {
      // "no manager defined" keeps its own reason code.
      throw e;
    }
    catch (Exception e1) {
      // Any other failure gets the generic reason code and keeps the original exception as its
      // cause.
      StringBuffer sbErrorDetail = new StringBuffer();
      sbErrorDetail.append("Error occured while loading the configuration file: ").append(url);
      throw new ErrorMessageException(ExceptionUtils.handleNonNOAHException(
          "NOAH ExceptionHandling Framework",
          this.getClass().getName(),
          "configure",
          NOAHCoreComponentID.ERROR_MESSAGE_FACTORY,
          NOAHErrorTypeCode.SYSTEM_ERROR,
          NOAHCoreErrorReasonCode.GENERIC_EXCEPTION,
          null,
          sbErrorDetail.toString(),
          e1,
          9L));

    }
    finally {
      // The reader is closed whether or not loading succeeded; a failure to close is only logged
      // at DEBUG, so it neither fails a successful configure nor replaces an exception already
      // being thrown.
      if (configReader != null) {
        try {
          configReader.close();
        }
        catch (IOException ie) {
          LogManager.getDefaultLogger().log("NOAH ErrorMessage Framework",
                                            Level.DEBUG,
                                            this.getClass().getName(),
                                            "configure",
                                            "Error occured while closing config reader." +
                                            ie.getMessage());
        }
      }
    }
  }

  //获取默认的ErrorMessageManager
  public final IErrorMessageManager getErrorMessageManager() throws
      ErrorMessageException {

    // Uses the default name from the last configure call; before any configure it is null, which
    // finds no definition and ends in the initialization failure below.
    return getErrorMessageManager(defaultManagerName);
  }

  /**
   * Synchronized so that two threads asking for the same unbuilt name do not both create and
   * initialize it.
   */
  public final synchronized IErrorMessageManager getErrorMessageManager(String managerName) throws
      ErrorMessageException {

    IErrorMessageManager manager = null;

    try {
      if (managers.containsKey(managerName)) {
        return (IErrorMessageManager) managers.get(managerName);
      }

      else {
        ErrorMessageManager errorMsgMgr = (ErrorMessageManager) managerConfigs.get(managerName);
        // The named class needs a public no-argument constructor and must implement
        // IErrorMessageManager; otherwise the reflective call or the cast throws and is wrapped
        // below.
        manager = (IErrorMessageManager) Class.forName(errorMsgMgr.getImplementation()).newInstance();
        HashMap params = new HashMap();
        for (int i = 0; i < errorMsgMgr.getErrorMessageParameterCount(); i++) {
          ErrorMessageParameter errorMsgParam = errorMsgMgr.getErrorMessageParameter(i);
          params.put(errorMsgParam.getKey(), errorMsgParam.getValue());
        }

        // init runs before the manager is cached, so a manager whose init throws is not stored,
        // and the next call tries again.
        manager.init(params);
        managers.put(managerName, manager);
        return manager;
      }
    }
    catch (Exception e) {

      // Lookup, class loading, construction and init failures all end here with the
      // initialize-manager-failed reason and the original exception as the cause.
      StringBuffer sbErrorDetail = new StringBuffer();
      sbErrorDetail.append("error occured while initializing the manager: ").append(
          managerName);

      throw new ErrorMessageException(ExceptionUtils.handleNonNOAHException(
          "NOAH ExceptionHandling Framework",
          this.getClass().getName(),
          "getExceptionHandler",
          NOAHCoreComponentID.ERROR_MESSAGE_FACTORY,
          NOAHErrorTypeCode.SYSTEM_ERROR,
          NOAHCoreErrorReasonCode.ERRORMESSAGE_INITIALIZE_MANAGER_FAILED,
          null,
          sbErrorDetail.toString(),
          e,
          9L));
    }
  }

  public final String getErrorIdIdentifier() {
    return errorIdIdentifier;
  }

  /**
   * Overrides the configured value until configure runs again and replaces it.
   */
  public final void setErrorIdIdentifier(String identifier) {
    this.errorIdIdentifier = identifier;
  }
}
