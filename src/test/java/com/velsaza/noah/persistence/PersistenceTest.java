/*
 * Checks the DAO classes against H2 in-memory databases, reached through JNDI and through a JDBC
 * driver connection pool. Every query goes through the DAO's own connection and statement helpers.
 * Each database names its Shanghai row after itself, so a result shows which database answered.
 */
package com.velsaza.noah.persistence;

import static org.junit.Assert.assertEquals;

import com.velsaza.noah.persistence.exception.DAOSysException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.naming.InitialContext;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class PersistenceTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the named database alive between connections, and INIT runs on each
     * new connection, creating the table if absent and resetting it to two rows. The \\; in the
     * Java string becomes \; which separates the INIT statements. For the name "j2ee" the SH row
     * reads j2ee-Shanghai.
     */
    static String db(String name) {
        return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS city(code VARCHAR(4), name VARCHAR(20))"
            + "\\;DELETE FROM city\\;INSERT INTO city VALUES('SH', '" + name + "-Shanghai')\\;INSERT INTO city VALUES('BJ', 'Beijing')";
    }

    /** Reads through the DAO's own statement helpers, as a DAO subclass does. */
    static String query(DAO dao, String sql) throws Exception {
        dao.getDBConnection();
        PreparedStatement ps = dao.createPreparedStatement(sql);
        ResultSet rs = ps.executeQuery();
        try {
            // Reads column 1 of the first row only; the value is taken before finally closes the
            // result set, the statement and the connection, in that order.
            rs.next();
            return rs.getString(1);
        } finally {
            dao.closeResultSet(rs);
            dao.closePreparedStatement(ps);
            dao.closeConnection();
        }
    }

    /**
     * Public, static and with a no-arg constructor, so DAOFactory can be handed just its class
     * name.
     */
    public static class CityDAO extends DAOJDBC1XImpl {
        public CityDAO() throws DAOSysException {
            super("org.h2.Driver", db("first"), "sa", "");
        }
    }

    @Test
    public void j2eeDaoBindsQuotedLiterals() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(db("j2ee"));
        new InitialContext().rebind("cityDataSource", ds);
        DAO dao = new DAOJ2EEImpl("cityDataSource");
        assertEquals("j2ee-Shanghai", query(dao, "SELECT name FROM city WHERE code = 'SH'"));
        // The doubled quote in 'O''Brien' is an escaped quote inside a literal, and a count of 1
        // shows the literal reached the database intact.
        assertEquals("1", query(dao, "SELECT COUNT(*) FROM city WHERE name <> 'O''Brien' AND code = 'BJ'"));
    }

    @Test
    public void jdbc1DaosReadTheirOwnPoolReuseClosedConnectionsAndCloseReplacedPools() throws Exception {
        DAOJDBC1XImpl first = (DAOJDBC1XImpl) DAOFactory.getDAO(CityDAO.class.getName());
        String session = query(first, "SELECT SESSION_ID()");
        // Equal session ids show the second query got back the connection the first one closed.
        assertEquals(session, query(first, "SELECT SESSION_ID()"));
        assertEquals("first-Shanghai", query(first, "SELECT name FROM city WHERE code = 'SH'"));
        assertEquals("1", query(first, "SELECT COUNT(*) FROM city WHERE name <> 'O''Brien' AND code = 'BJ'"));

        DAOJDBC1XImpl second = new DAOJDBC1XImpl("org.h2.Driver", db("second"), "sa", "");
        assertEquals("second-Shanghai", query(second, "SELECT name FROM city WHERE code = 'SH'"));

        // Each new DAO's driver replaces the last, and the replaced pool's connections are closed.
        for (int i = 0; i < 3; i++) {
            query(new DAOJDBC1XImpl("org.h2.Driver", db("four"), "sa", ""), "SELECT 1");
        }
        // SESSIONS lists the open sessions in database four, so a count of 1 means only this
        // query's connection is still open.
        assertEquals("1", query(new DAOJDBC1XImpl("org.h2.Driver", db("four"), "sa", ""),
            "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
    }
}
