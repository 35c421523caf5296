/*
 * Wraps an EJB home in a dynamic proxy that offers the same interfaces and passes each call to the
 * wrapped home. When a call fails with java.rmi.ConnectException, the handler removes the home
 * from the service locator's cache, fetches it again by its name and retries the call once. Any
 * other exception from the home reaches the caller unwrapped.
 */
package com.velsaza.noah.framework.servicelocator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.ConnectException;

import javax.ejb.EJBHome;

class DynamicEJBHomeProxy implements InvocationHandler {

    /**
     * Replaced after a lost connection, so later calls through the same proxy go to the new home.
     */
    private EJBHome     _EJBHome;
    private ServiceLocator  _SL;
    private String      _sEJBHomeName;

    private DynamicEJBHomeProxy(EJBHome inEJBHome, ServiceLocator inSL,
                                String inEJBHomeName) {
        _EJBHome = inEJBHome;
        _SL = inSL;
        _sEJBHomeName = inEJBHomeName;
    }

    static EJBHome newInstance(EJBHome inEJBHome, ServiceLocator inSL,
                               String inEJBHomeName) {
         // The proxy takes the concrete home's class loader and the interfaces that class directly
         // declares, so callers may cast it to those home interfaces.
         return (EJBHome)Proxy.newProxyInstance(
                     inEJBHome.getClass().getClassLoader(),
                     inEJBHome.getClass().getInterfaces(),
                     new DynamicEJBHomeProxy(inEJBHome,
                                        inSL,
                                        inEJBHomeName));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{

               try {
                   return method.invoke(_EJBHome, args);
               } catch (InvocationTargetException e){
                   // A java.rmi.ConnectException means the server connection was lost; any other
                   // exception of the home's method reaches the caller as itself.
                   if (e.getTargetException().getClass().getName().equals(
                           ConnectException.class.getName())) {
                        // drop the stale home and look it up again
                        _SL.removeFromCache(_sEJBHomeName);
                        _EJBHome = _SL.narrowRemoteHome(_sEJBHomeName,
                        EJBHome.class);

                       // A second failure reaches the caller as the home's own exception.
                       try {
                           return  method.invoke(_EJBHome, args);
                       } catch (InvocationTargetException retry) {
                           throw retry.getTargetException();
                       }
                   }
                   // Unwraps the reflection wrapper, so the caller sees the home's own exception.
                   throw e.getTargetException();
               }

    }
}
