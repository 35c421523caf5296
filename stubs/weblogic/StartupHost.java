/*
 * Stand-in for the WebLogic server's part in running startup classes (WebLogic can't be had; this
 * is no server). Usage: StartupHost <startup class> [key=value ...]. It creates the class by name,
 * hands it the services, calls startup with the arguments and prints the answer; a class that is
 * also a T3ShutdownDef has shutdown called when the JVM stops. JNDI is whatever provider the
 * settings name (java.naming.factory.initial in a jndi.properties or a system property).
 */
package weblogic;

import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3ShutdownDef;
import weblogic.common.T3StartupDef;

public class StartupHost {

    public static void main(String[] args) throws Exception {
        final String name = args[0];
        final Hashtable params = new Hashtable();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        final Object startup = Class.forName(name).newInstance();
        T3ServicesDef services = new T3ServicesDef() {
        };
        if (startup instanceof T3ShutdownDef) {
            ((T3ShutdownDef) startup).setServices(services);
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    try {
                        System.out.println(((T3ShutdownDef) startup).shutdown(name, params));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        ((T3StartupDef) startup).setServices(services);
        System.out.println(((T3StartupDef) startup).startup(name, params));
    }
}
