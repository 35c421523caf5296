/*
 * Stand-in for WebLogic's weblogic.common.T3StartupDef (WebLogic can't be had): a class the host
 * runs once at start, with its name and key=value arguments.
 */
package weblogic.common;

import java.util.Hashtable;

public interface T3StartupDef {

    void setServices(T3ServicesDef services);

    String startup(String name, Hashtable args) throws Exception;
}
