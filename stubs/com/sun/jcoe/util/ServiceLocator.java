/*
 * Stand-in for com.sun.jcoe.util.ServiceLocator, an outside service locator that is not on Maven
 * Central: only the directory context that the LDAP configuration builder asks for. It opens an
 * InitialDirContext with the JDK's LDAP provider on the directory named by the settings
 * ldap.provider_url, ldap.principal and ldap.credentials (a System property, else the
 * Configuration bundle).
 */
package com.sun.jcoe.util;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class ServiceLocator {

    private static ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    private static String setting(String key) {
        String value = System.getProperty(key);
        return value != null ? value : ResourceBundle.getBundle("Configuration").getString(key);
    }

    public DirContext getDirectoryContext() {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, setting("ldap.provider_url"));
        String principal = setting("ldap.principal");
        if (principal.length() > 0) {
            env.put(Context.SECURITY_PRINCIPAL, principal);
            env.put(Context.SECURITY_CREDENTIALS, setting("ldap.credentials"));
        }
        try {
            return new InitialDirContext(env);
        } catch (NamingException ex) {
            throw new IllegalStateException("can't open the directory: " + ex.getMessage());
        }
    }
}
