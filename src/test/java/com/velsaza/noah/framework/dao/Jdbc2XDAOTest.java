/*
 * Tests a JDBC-backed DAO through the DAO cache against an in-memory H2 database. A small subclass
 * runs one query using the base class's connection, statement and result-set helpers. The test
 * checks that the cache hands back one instance per key, that a row is read, and that malformed
 * SQL surfaces as a JdbcDAOException carrying the SQL cause.
 */
package com.velsaza.noah.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.velsaza.noah.framework.dao.cache.DAOCache;
import com.velsaza.noah.framework.dao.cache.DAOCreator;
import com.velsaza.noah.framework.dao.cache.DAOKey;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.sql.DataSource;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class Jdbc2XDAOTest {

    static class CustomerDAO extends Jdbc2XDAO {
        CustomerDAO(DataSource ds) throws JdbcDAOException {
            super(ds);
        }

        /**
         * Returns the first column of the first row. The finally block closes the result set, the
         * statement and the connection in reverse order of opening, so a failed prepare or execute
         * still releases the connection.
         */
        String name(String sql) throws Exception {
            Connection c = getConnection();
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                ps = createPreparedStatement(c, sql);
                rs = ps.executeQuery();
                rs.next();
                return rs.getString(1);
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnection(c);
            }
        }
    }

    @Test
    public void cachedDaoReadsARowAndWrapsBadSql() throws Exception {
        final JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections. INIT runs on
        // every connection, and its escaped semicolons chain statements that reset the table to
        // the single row 'alice'.
        ds.setURL("jdbc:h2:mem:daotest;DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS customer(name VARCHAR(20))"
            + "\\;DELETE FROM customer\\;INSERT INTO customer VALUES('alice')");
        DAOKey key = new DAOKey() {
            public String getKey() {
                return "customer";
            }
        };
        DAOCreator creator = new DAOCreator() {
            public DAO createDAO(DAOKey daoKey) throws DAOException {
                return new CustomerDAO(ds);
            }
        };
        DAOCache cache = new DAOCache();
        CustomerDAO dao = (CustomerDAO) cache.getDAO(key, creator);
        assertSame(dao, cache.getDAO(key, creator));
        assertEquals("alice", dao.name("SELECT name FROM customer"));
        try {
            // The misspelled keyword makes H2 reject the statement, and the DAO is expected to
            // report that as a JdbcDAOException.
            dao.name("SELEKT nothing");
            fail();
        } catch (JdbcDAOException ex) {
            assertNotNull(ex.getSQLCause());
        }
    }
}
