/*
 * Stand-in for WebLogic's weblogic.common.T3ServicesDef (WebLogic can't be had): the services
 * handle the host gives a startup class. The framework calls none of its members.
 */
package weblogic.common;

public interface T3ServicesDef {
}
