/*
 * Returns the caller's user name from a servlet request or an EJB entity context, or null when the
 * given request or context is null.
 */
package com.velsaza.noah.util;

import javax.ejb.EntityContext;
import javax.servlet.http.HttpServletRequest;

public class UserUtil {

    public static String getUser(HttpServletRequest request) {
        String sUser = null;
        if (request != null) {
            // getRemoteUser also returns null when the request is not authenticated.
            sUser = request.getRemoteUser();
        }
        return sUser;
    }

    public static String getUser(EntityContext inEntityContext) {
        String sUser = null;
        if (inEntityContext != null) {
            sUser = inEntityContext.getCallerPrincipal().getName();
        }
        return sUser;
    }

}
