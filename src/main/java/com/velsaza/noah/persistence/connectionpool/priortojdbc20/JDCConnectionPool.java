/*
 * getConnection reuses the first idle Pooled or opens a new one through DriverManager. It marks it
 * in use and wraps it in a Connection proxy whose Lease handler intercepts close. Every pool
 * method synchronizes on the pool, and the constructor starts a ConnectionReaper given this pool.
 * The pool grows without bound and shrinks only through reapConnections or closeConnections.
 */
package com.velsaza.noah.persistence.connectionpool.priortojdbc20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * A pool of connections to one database. A connection handed out goes back to the pool when its
 * holder closes it; the ConnectionReaper closes connections leased too long or no longer valid.
 */
public class JDCConnectionPool {

    /** A lease older than this is taken back by the reaper. */
    private static final long TIMEOUT = 60000;

    private Vector connections = new Vector();
    private String url;
    private String user;
    private String password;

    public JDCConnectionPool(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
        ConnectionReaper reaper = new ConnectionReaper(this);
        // As a daemon, the reaper thread does not keep the JVM running on its own.
        reaper.setDaemon(true);
        reaper.start();
    }

    public synchronized void reapConnections() {
        long stale = System.currentTimeMillis() - TIMEOUT;
        for (Iterator it = connections.iterator(); it.hasNext(); ) {
            Pooled pooled = (Pooled) it.next();
            // A leased connection whose lastUse is 1000 is reaped by any pass after 61000 if still
            // in use. validate is checked on idle and leased connections alike, so a broken idle
            // one is dropped too.
            if ((pooled.inUse && pooled.lastUse < stale) || !pooled.validate()) {
                // Removed through the iterator so the Vector scan can go on without a
                // ConcurrentModificationException.
                it.remove();
                try {
                    pooled.connection.close();
                } catch (SQLException ex) {
                }
            }
        }
    }

    /** Closes every connection of the pool; a lease still held fails on its next use. */
    public synchronized void closeConnections() {
        for (Iterator it = connections.iterator(); it.hasNext(); ) {
            try {
                ((Pooled) it.next()).connection.close();
            } catch (SQLException ex) {
            }
        }
        connections.clear();
    }

    public synchronized Connection getConnection() throws SQLException {
        Pooled pooled = null;
        for (Iterator it = connections.iterator(); it.hasNext() && pooled == null; ) {
            Pooled candidate = (Pooled) it.next();
            if (!candidate.inUse) {
                pooled = candidate;
            }
        }
        if (pooled == null) {
            // The new connection is opened while the pool lock is held, so other callers wait for
            // this connect.
            pooled = new Pooled(DriverManager.getConnection(url, user, password));
            connections.add(pooled);
        }
        pooled.inUse = true;
        // Starts the lease clock the reaper checks. Lease.invoke refreshes it on every call, so
        // only a lease left unused for TIMEOUT is reaped.
        pooled.lastUse = System.currentTimeMillis();
        // Each call gets its own Lease, so a proxy closed twice returns its connection only once.
        // An old proxy stays closed even after the same connection is leased again.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] {Connection.class}, new Lease(pooled));
    }

    synchronized void returnConnection(Pooled pooled) {
        pooled.inUse = false;
    }

    /** A connection of the pool with its lease state. */
    static class Pooled {
        final Connection connection;
        boolean inUse;
        long lastUse;

        Pooled(Connection connection) {
            this.connection = connection;
        }

        boolean validate() {
            try {
                connection.getMetaData();
                // getMetaData throws if the connection is unusable. isClosed then catches a
                // connection that was closed without an error.
                return !connection.isClosed();
            } catch (SQLException ex) {
                return false;
            }
        }
    }

    /** One holder's use of a pooled connection; closing it returns the connection. */
    class Lease implements InvocationHandler {
        private Pooled pooled;
        private boolean closed;

        Lease(Pooled pooled) {
            this.pooled = pooled;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // close never reaches the real connection; it marks only this lease as closed and
            // hands the Pooled back to the pool.
            if (name.equals("close")) {
                if (!closed) {
                    closed = true;
                    returnConnection(pooled);
                }
                return null;
            }
            if (name.equals("isClosed")) {
                return Boolean.valueOf(closed);
            }
            if (closed) {
                throw new SQLException("The connection has been returned to the pool");
            }
            pooled.lastUse = System.currentTimeMillis();
            try {
                return method.invoke(pooled.connection, args);
            } catch (InvocationTargetException ex) {
                // Unwraps reflection's wrapper, so callers see the driver's own SQLException.
                throw ex.getTargetException();
            }
        }
    }
}
