/*
 * Loads named exception handler definitions from an XML file and hands out lazily created, cached
 * handler instances by name. configure parses the file through DataBinder into an
 * ExceptionHandlerConfig, stores each ExceptionHandler entry in a static map keyed by its name,
 * and remembers the default handler name. getExceptionHandler then looks up an entry, instantiates
 * its implementation class by reflection and caches the instance. configure must run before any
 * lookup; otherwise the entry is missing and the lookup fails. Failures in both methods are
 * rethrown as ExceptionHandlerException with a reason code built by
 * ExceptionUtils.handleNonNOAHException.
 */
package com.velsaza.noah.exceptions2.exception;

import com.velsaza.noah.exceptions2.constants.NOAHCoreComponentID;
import com.velsaza.noah.exceptions2.constants.NOAHCoreErrorReasonCode;
import com.velsaza.noah.exceptions2.errormessage.NOAHErrorTypeCode;
import com.velsaza.noah.exceptions2.exception.config.ExceptionHandler;
import com.velsaza.noah.exceptions2.exception.config.ExceptionHandlerConfig;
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

public class ExceptionHandlerFactory {
    /**
     * Eagerly created singleton. The maps below are static, so every caller of instance() shares
     * one registry.
     */
    private final static ExceptionHandlerFactory instance = new
        ExceptionHandlerFactory();

    /**
     * Maps a handler name to its configuration entry. configure only adds or overwrites entries
     * and never clears the map, so repeated calls merge files, and a later duplicate name replaces
     * an earlier one.
     */
    private static Map handlerConfigs = new HashMap();
    /**
     * Maps a handler name to its created instance. Once an instance is cached, it is returned for
     * that name even if a later configure changes the implementation class.
     */
    private static Map handlers = new HashMap();

    /**
     * Stays null until configure runs, and is overwritten on each call, even with null when the
     * file names no default.
     */
    private String defaultHandlerName = null;

    /**
     * Private, so instance() is the only way to reach the factory.
     */
    private ExceptionHandlerFactory() {
    }

    public static ExceptionHandlerFactory instance() {
        return instance;
    }

    /**
     * Configures the factory.
     * @param url the path of the XML configuration file.
     * @throws ExceptionHandlerException raises exceptions when unable to
     *   load/unmarshalling/modeling the XML.
     */
    public void configure(String url) throws ExceptionHandlerException {
        // Declared outside the try so the finally block can close the reader whatever happens.
        File configFile = null;
        Reader configReader = null;
        try { //注意这个地方，try finally里面嵌套的try catch!
            configFile = new File(url);
            configReader = new FileReader(configFile);
            ExceptionHandlerConfig configs = (ExceptionHandlerConfig)
                DataBinder.unmarshal(ExceptionHandlerConfig.class,
                                     configReader);
            if (configs == null || configs.getExceptionHandlerCount() == 0) {
                //因为这个configReader是直接从配置文件读出来的，所以可以知道到底是哪个配置文件
                StringBuffer sbErrorDetail = new StringBuffer();
                sbErrorDetail.append("No Exception Handler is defined in the configuration file. \n");
                sbErrorDetail.append("The url of config file is: " + url);
                // The cause argument is null here because no underlying exception exists; the
                // error is only that the parsed file has no handlers.
                throw new ExceptionHandlerException(ExceptionUtils.
                    handleNonNOAHException("NOAH ExceptionHandling Framework",
                                           this.getClass().
                                           getName(), "configure",
                                           NOAHCoreComponentID.EXCEPTION_HANDLING_FACTORY,
                                           NOAHErrorTypeCode.SYSTEM_ERROR,
                                           NOAHCoreErrorReasonCode.EXCEPTIONHANDLER_NO_HANDLER_DEFINED,
                                           null,
                                           sbErrorDetail.toString(),
                                           null,
                                           9L));
            }
            // Each entry is stored under its name before the default is recorded.
            for (int i = 0; i < configs.getExceptionHandlerCount(); i++) {
                ExceptionHandler handler = configs.getExceptionHandler(i);
                handlerConfigs.put(handler.getName(), handler);
            }
            // Nothing checks that this name matches a stored entry; a mismatch only shows up when
            // getExceptionHandler() is called.
            defaultHandlerName = configs.getDefaultHandler();
        }
        catch (FileNotFoundException ex) {
            // Reached when FileReader cannot open the path, for example when the file is missing.
            StringBuffer sbErrorDetail = new StringBuffer();
            sbErrorDetail.append("Error occured while reading the config file: " +
                                 url);
            throw new ExceptionHandlerException(ExceptionUtils.
                handleNonNOAHException("NOAH ExceptionHandling Framework",
                                       this.getClass().
                                       getName(), "configure",
                                       NOAHCoreComponentID.EXCEPTION_HANDLING_FACTORY,
                                       NOAHErrorTypeCode.SYSTEM_ERROR,
                                       NOAHCoreErrorReasonCode.INITIALIZER_CONFIGURATIONFILE_NOTFOUND,
                                       null,
                                       sbErrorDetail.toString(),
                                       ex, 9L));
        }
        catch (DataBindingException ex) {
            // Reached when DataBinder cannot turn the file contents into an
            // ExceptionHandlerConfig.
            StringBuffer sbErrorDetail = new StringBuffer();
            sbErrorDetail.append(
                "Error occured while unmarshalling the XML configuration file: " +
                url);
            throw new ExceptionHandlerException(ExceptionUtils.
                handleNonNOAHException("NOAH ExceptionHandling Framework",
                                       this.getClass().
                                       getName(), "configure",
                                       NOAHCoreComponentID.EXCEPTION_HANDLING_FACTORY,
                                       NOAHErrorTypeCode.SYSTEM_ERROR,
                                       NOAHCoreErrorReasonCode.DATA_BINDING_MARSHALL_ERROR,
                                       null,
                                       sbErrorDetail.toString(),
                                       ex, 9L));
        }
        catch (ExceptionHandlerException ex) {
            // "no handler defined" keeps its own reason code.
            throw ex;
        }
        catch (Exception ex) {
            // This catch must stay after the more specific ones; otherwise the "no handler
            // defined" error would be rewrapped with the GENERIC_EXCEPTION reason code.
            StringBuffer sbErrorDetail = new StringBuffer();
            sbErrorDetail.append("Error occured while loading the configuration file: " +
                                 url);
            throw new ExceptionHandlerException(ExceptionUtils.
                handleNonNOAHException("NOAH ExceptionHandling Framework",
                                       this.getClass().
                                       getName(), "configure",
                                       NOAHCoreComponentID.EXCEPTION_HANDLING_FACTORY,
                                       NOAHErrorTypeCode.SYSTEM_ERROR,
                                       NOAHCoreErrorReasonCode.GENERIC_EXCEPTION,
                                       null,
                                       sbErrorDetail.toString(),
                                       ex, 9L));
        }
        finally {
            // The reader is null when opening the file failed. A close error is only logged at
            // DEBUG level, so it never replaces the result or the exception of the try block.
            if (configReader != null) {
                try {
                    configReader.close();
                }
                catch (IOException ie) {
                    LogManager.getDefaultLogger().log("NOAH ExceptionHandling Framework",
                        Level.DEBUG,
                        this.getClass().getName(),
                        "configure",
                        "Error occured while closing config reader." +
                        ie.getMessage());
                }
            }
        }
    }

    public IExceptionHandler getExceptionHandler() throws
        ExceptionHandlerException {
        // With no configured default this passes null, which normally fails in the lookup below
        // and is reported as a failure to initialize the handler.
        return getExceptionHandler(this.defaultHandlerName);
    }

    /**
     * Synchronized on the singleton, so concurrent first requests for one name create a single
     * instance and the plain HashMap cache is not updated concurrently from here.
     */
    public synchronized IExceptionHandler getExceptionHandler(String handlerName) throws
        ExceptionHandlerException {
        IExceptionHandler handler = null;
        try {
            // Cache hit: each name yields the same shared handler object on every call.
            if (handlers.containsKey(handlerName)) {
                return (IExceptionHandler) handlers.get(handlerName);
            }
            // An unknown name gives null here, and the next line then throws a
            // NullPointerException, which the catch below wraps.
            ExceptionHandler exceptionHandler = (ExceptionHandler) handlerConfigs.
                get(handlerName);
            // The implementation class must have an accessible no-argument constructor and
            // implement IExceptionHandler; otherwise reflection or the cast throws, and the catch
            // below wraps the error.
            handler = (IExceptionHandler) Class.forName(
                exceptionHandler.getImplementation()).newInstance();
            // The instance is cached only after it is created, so a failed creation is retried on
            // the next call.
            handlers.put(handlerName, handler);
            return handler;
        }
        catch (Exception e) {
            StringBuffer sbErrorDetail = new StringBuffer();
            sbErrorDetail.append("error occured while initializing the handler: " +
                                 handlerName);
            throw new ExceptionHandlerException(ExceptionUtils.
                handleNonNOAHException("NOAH ExceptionHandling Framework",
                                       this.getClass().
                                       getName(),
                                       "getExceptionHandler",
                                       NOAHCoreComponentID.EXCEPTION_HANDLING_FACTORY,
                                       NOAHErrorTypeCode.SYSTEM_ERROR,
                                       NOAHCoreErrorReasonCode.EXCEPTIONHANDLER_INITIALIZE_HANDLER_FAILED,
                                       null,
                                       sbErrorDetail.toString(),
                                       e,
                                       9L));
        }
    }

}
