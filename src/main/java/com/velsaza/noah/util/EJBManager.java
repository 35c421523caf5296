/*
 * Looks up EJB home interfaces over JNDI. getInitContext builds an InitialContext from an optional
 * provider URL, factory class and credentials. The two-argument-context createHome looks a name up
 * in a given context and narrows the result to the requested home class, and the six-argument form
 * chains both steps. Each method logs a failure at SEVERE and rethrows the same exception.
 */
package com.velsaza.noah.util;

import java.util.logging.Level;
import com.velsaza.noah.util.logging.Logger;

import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class EJBManager {
    public EJBManager() {
    }

    public static InitialContext getInitContext(String url, String user,
                                                String password,
                                                String context_factory) throws
            Exception {
        Properties properties = null;
        // Only when both url and factory are null is the default context returned; user and
        // password are then ignored.
        if (url == null && context_factory == null) {
            Logger.FINEST("URL & context_factory is null, return new InitialContext.");
            return new InitialContext();
        }
        try {
            properties = new Properties();

            // A single null is left out, since Properties.put rejects null values.
            if (context_factory != null)
                properties.put(Context.INITIAL_CONTEXT_FACTORY, context_factory);
            if (url != null)
                properties.put(Context.PROVIDER_URL, url);

            // Credentials are set only when a user is given. A null password becomes "" because
            // Properties, being a Hashtable, rejects null values.
            if (user != null) {
                properties.put(Context.SECURITY_PRINCIPAL, user);
                properties.put(Context.SECURITY_CREDENTIALS, password != null ?
                               password : "");
            }
            // The password is masked as "****" in the trace so it never reaches the log.
            Logger.FINEST("getInitContext( " + url + "," + user + ", " +
                          "****" + ", " + context_factory +
                          ")");

            return new InitialContext(properties);
        } catch (Exception e) {
            Logger.LOG(Level.SEVERE, "getInitContext", e);
            throw e;
        }
    }

    public static EJBHome createHome(Context context, String jndiName, Class className) throws
            Exception {
        try {
            Object ref = context.lookup(jndiName);
            // narrow performs the RMI-IIOP cast to className. The cast to EJBHome then fails with
            // ClassCastException if that class is not a home interface, and the exception is
            // logged and rethrown.
            EJBHome home = (EJBHome) PortableRemoteObject.narrow(ref, className);
            return home;
        } catch (Exception e) {
            Logger.LOG(Level.SEVERE, "createHome", e);
            throw e;
        }
    }

    public static EJBHome createHome(String url, String user, String password,
                                     String context_factory, String jndiName,
                                     Class className) throws Exception {
        Logger.FINEST("createHome( " + url + "," + user + ", " + "****" +
                      ", " + context_factory + ", " + jndiName + ", " +
                      className + " )");

        InitialContext context = getInitContext(url, user, password,
                                                context_factory);
        return createHome(context, jndiName, className);
    }
}
