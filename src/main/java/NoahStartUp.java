/*
 * WebLogic startup hook that brings NOAH up when the server starts. It logs the build version,
 * then copies every startup argument into a JNDI "startup" subcontext and reads the "configfile"
 * entry back from it. That file must exist and pass XML validation before it is bound to a
 * NoahInitializerConfig. The config is then passed to NoahInitializer along with the file's
 * directory. A NoahException in that sequence is logged and reported as "failed"; anything thrown
 * earlier, such as by JNDI, propagates to the server.
 */
import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.init.InitializingException;
import com.velsaza.noah.init.NoahInitializer;
import com.velsaza.noah.init.NoahInitializerConfig;
import com.velsaza.noah.util.NoahSystemOut;
import com.velsaza.noah.util.Version;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.Validator;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

/**
 * NOAH StartUp
 */
public class NoahStartUp implements T3StartupDef {
    /**
     * Left empty, so the server's services handle is never kept.
     */
    public void setServices(T3ServicesDef services) {
    }

    public String startup(String name, Hashtable args) throws Exception {

        NoahSystemOut.trace("NoahStartUp", "starting",
            "Startup class invoked - " + name);
        Version version = new Version();
        NoahSystemOut.trace("NoahStartUp", "Noah Version Infomation",
            version.getProjectVersion() + "@" + version.getTimeCompiling());

        InitialContext ic = new InitialContext();
        // Standard JNDI throws if "startup" is already bound, and this happens before the try, so
        // it propagates.
        Context startupContext = ic.createSubcontext("startup");
        Enumeration keys = args.keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // Casts assume all argument values are strings; any other type throws
            // ClassCastException here.
            String value = (String) args.get(key);
            startupContext.bind(key, value);
        }

        // Throws NameNotFoundException, outside the try, when the arguments had no "configfile"
        // key.
        String sConfigFile = (String) startupContext.lookup("configfile"); // get config file from JNDI

        NoahSystemOut.trace("NoahStartUp", "configfile", sConfigFile);

        try {
            // 1. Load configuration file(xml)
            File configFile = new File(sConfigFile);
            NoahSystemOut.trace("NoahStartUp", "validation",
                "validating " + sConfigFile);

            // Checked before validation so a bad path gives a plain message rather than a parser
            // error.
            if (!configFile.exists()) {
                throw new InitializingException("Config File:\"" + sConfigFile +
                    "\" doesn't exist.Please Check.");
            }

            Validator.validate(configFile);
            NoahSystemOut.trace("NoahStartUp", "validation",
                sConfigFile + " is valid.");

            NoahInitializerConfig initializerConfig = (NoahInitializerConfig) DataBinder.unmarshal(NoahInitializerConfig.class,
                    configFile);
            // The base directory is the parent of the absolute path, so "/opt/noah/conf/noah.xml"
            // yields "/opt/noah/conf".
            NoahInitializer init = new NoahInitializer(initializerConfig,
                    configFile.getAbsoluteFile().getParent());
            NoahSystemOut.trace("NoahStartUp", "init", "begin");
            init.init();
            NoahSystemOut.trace("NoahStartUp", "init", "succeeded");

            return "NoahStartUp succeeded";
        } catch (NoahException ex) {
            NoahSystemOut.throwable("NoahStartUp failed with something wrong",
                ex);

            return "failed";
        }
    }

}
