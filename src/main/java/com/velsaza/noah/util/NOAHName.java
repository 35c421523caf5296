/*
 * Builds JNDI names by adding a fixed prefix to a path; for example, getEJBJndiName("Account")
 * returns "pa/ejb/Account".
 */
package com.velsaza.noah.util;

public class NOAHName {
    private static final String EJB_JNDI_PREFIX = "pa/ejb/";
    private static final String DB_JNDI_PREFIX = "pa/datasource/";

    public static String getEJBJndiName(String homePath){
        return EJB_JNDI_PREFIX + homePath;
    }

    public static String getDBJndiName(String path){
        return DB_JNDI_PREFIX + path;
    }

    public static void main(String[] args) {
        NOAHName centera = new NOAHName();
    }
}
