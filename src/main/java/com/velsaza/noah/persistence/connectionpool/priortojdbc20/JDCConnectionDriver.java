/*
 * The constructor loads the wrapped driver class and opens a pool for the given URL and
 * credentials. Under a class-wide lock it then swaps itself in as the DriverManager's registered
 * driver. connect serves any URL carrying the prefix from that single pool, ignoring the rest of
 * the URL and the properties.
 */
package com.velsaza.noah.persistence.connectionpool.priortojdbc20;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * A JDBC driver that answers URLs starting with "jdbc:jdc:" with connections from its own
 * JDCConnectionPool over a driver that pools nothing itself (pre JDBC 2.0). Each new driver
 * replaces the one registered before it and closes that one's connections.
 */
public class JDCConnectionDriver implements Driver {

    public static final String URL_PREFIX = "jdbc:jdc:";

    private static JDCConnectionDriver registered;

    private JDCConnectionPool pool;

    public JDCConnectionDriver(String driver, String url, String user, String password)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        // Loading and instantiating the wrapped driver class is what lets DriverManager reach that
        // driver when the pool opens its connections.
        Class.forName(driver).newInstance();
        pool = new JDCConnectionPool(url, user, password);
        // The lock keeps the deregister, close and register steps together, so two drivers
        // constructed at once cannot both end up registered.
        synchronized (JDCConnectionDriver.class) {
            if (registered != null) {
                DriverManager.deregisterDriver(registered);
                registered.pool.closeConnections();
            }
            DriverManager.registerDriver(this);
            registered = this;
        }
    }

    public Connection connect(String url, Properties props) throws SQLException {
        if (!acceptsURL(url)) {
            // Returning null rather than throwing tells DriverManager to try its other drivers.
            return null;
        }
        return pool.getConnection();
    }

    public boolean acceptsURL(String url) {
        return url.startsWith(URL_PREFIX);
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) {
        return new DriverPropertyInfo[0];
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
