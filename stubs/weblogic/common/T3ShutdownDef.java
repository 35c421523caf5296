/*
 * Stand-in for WebLogic's weblogic.common.T3ShutdownDef (WebLogic can't be had): a class the host
 * runs once when it stops.
 */
package weblogic.common;

import java.util.Hashtable;

public interface T3ShutdownDef {

    void setServices(T3ServicesDef services);

    String shutdown(String name, Hashtable args) throws Exception;
}
